/*
 * Test helpers that run the app under Robolectric the way the launcher would: build the launch
 * intent, start its activity, then pump the main looper until background AsyncTasks are done. Read
 * helpers turn the screen into text and list entries for assertions. Click helpers act as a user
 * and then settle again. reset puts the shared statics back to a first-run state, and tests must
 * call it before each start because those statics outlive an activity.
 */
package in.co.obtato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.mainframe.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part: starts the app as Android does and lets its work run, for the start and tests. */
public final class AppHost {
    private AppHost() {
    }

    /** The manifest's launcher intent, with a notification's extras and a link where given. */
    public static Intent launcherIntent(String operation, String filter, String url) {
        // The package manager's launch intent names the launcher activity declared in the
        // manifest, so start uses whichever MainActivity subclass that is.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // filter is added only together with operation; a filter given without an operation is
        // dropped.
        if (operation != null) {
            intent.putExtra("operation", operation).putExtra("filter", filter);
        }
        if (url != null) {
            // Setting the action to VIEW along with the data makes the intent look like an opened
            // link rather than a launcher tap.
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(url));
        }
        return intent;
    }

    /** Starts the activity that the intent names and waits until its loads are done. */
    public static MainActivity start(Intent intent) throws Exception {
        // Registered before the activity is built, under the authority given here, which must
        // match the one the app declares for that provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "in.co.obtato.application.com.squareup.picasso");
        // The class comes from the intent's component; a class that is not a MainActivity fails
        // asSubclass with ClassCastException.
        Class<? extends MainActivity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup drives create, start, post-create, resume and visible, so the window is attached
        // before settle runs.
        MainActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main thread until no background task is left and nothing more is posted. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Stops after three quiet rounds in a row or after 500 rounds, whichever comes first; the
        // 10 ms sleep in each round puts the cap at no less than 5 s of real time.
        for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Busy means a pool thread is still running or a task is waiting in the queue; any
            // busy round sets quiet back to 0.
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            // The real sleep gives pool threads time to finish and post their results, which the
            // next idleFor then runs.
            Thread.sleep(10);
        }
    }

    /** The shown texts below the view, in order, each on one line. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only non-empty TextViews for which isShown holds count, and isShown also requires every
        // ancestor to be visible; EditTexts and buttons are TextViews, so their text counts too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            // Newlines become spaces, so "Civil\n3D" is listed as "Civil 3D".
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The entries of a list or grid, whether it is on screen or not. */
    public static List<Object> items(AdapterView<?> list) {
        List<Object> items = new ArrayList<>();
        // Entries come from the adapter rather than the child views, so rows scrolled off screen
        // are included, and a list with no adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    public static String screen(MainActivity activity) {
        View adContainer = activity.findViewById(R.id.ad_view_container);
        // The banner counts as shown only when it and all its ancestors are visible and it has
        // been laid out with a height above 0.
        return "Title: " + activity.toolbar.getTitle()
                + "\nScreen: " + texts(activity.findViewById(R.id.container))
                + "\nDrawer: " + items(activity.findViewById(R.id.drawerlistView))
                + "\nAd banner: " + (adContainer.isShown() && adContainer.getHeight() > 0 ? "shown" : "hidden");
    }

    public static Fragment current(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the entry of a list or grid that shows the text, as a finger would. */
    public static void click(AdapterView<?> list, String text) throws InterruptedException {
        List<Object> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            // Matching uses String.valueOf of each entry with newlines turned into spaces, so the
            // grid entry "Go\nAd Free" is clicked by "Go Ad Free"; the first match wins.
            if (String.valueOf(items.get(i)).replace('\n', ' ').equals(text)) {
                // performItemClick takes the row view by its place on screen, so the adapter index
                // is shifted by the first visible position; a row off screen gives a null view,
                // but the listener still gets position i and id i.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                settle();
                return;
            }
        }
        // A text that is not found fails the test and lists the entries that were there.
        throw new AssertionError(text + " is not in " + items);
    }

    public static void click(MainActivity activity, int viewId) throws InterruptedException {
        activity.findViewById(viewId).performClick();
        settle();
    }

    public static void back(MainActivity activity) throws InterruptedException {
        activity.onBackPressed();
        settle();
    }

    /** Signs in through the login item, the sign-in screen answering with the given account. */
    public static void signIn(MainActivity activity, String name, String email, String photoUrl) throws InterruptedException {
        activity.googleSignIn.login();
        // The sign-in screen itself is not run: its intent is taken from the started-for-result
        // queue and answered with an intent carrying the given name, email and photo, which
        // reaches the activity's onActivityResult.
        Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name).putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, photoUrl);
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, account);
        settle();
    }

    /** Back to the state of a new install: free edition, signed out, nothing open. */
    public static void reset() {
        // Clears the statics that tests change; fields not listed here, such as
        // currentPackageName, keep whatever the last start left in them.
        FreePaid.proVersion = false;
        FirebaseAuth.getInstance().signOut();
        AppStaticGlobals.backpressCount = 0;
        AppStaticGlobals.shortcutCategoryListIndex = -1;
        AppStaticGlobals.shortcutCategoryListFirstVisibleIndex = 0;
        AppStaticGlobals.subjectSet = false;
        AppStaticGlobals.updateAvailable = false;
        AppStaticGlobals.currentFragmentClass = "none";
        AppStaticGlobals.parentFragmentClass = "none";
        AppStaticGlobals.currentProStatus = "no";
    }
}
