/*
 * Robolectric tests for MainActivity's tools: sign-in with profile photos and logout, the quick
 * chat, the feedback form, behaviour without a network, and the share, page and calculator
 * buttons. Each test starts the activity through AppHost as a plain launch, clicks or types into
 * views by id, and calls settle() before asserting, in a bounded loop where the result arrives
 * later. The feedback test posts to a local FeedbackServer by swapping the static
 * AppStaticGlobals.feedbackUrl and restoring it afterwards. The chat and sign-in tests go through
 * the FirebaseAuth and FirebaseDatabase singletons, whose state outlives a single activity.
 */
package in.co.obtato;

import static in.co.obtato.AppHost.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import feedback.FeedbackServer;
import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.content.shortcuts.FeelComShortcutsCategory;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.tools.chat.FeelComChatMessage;
import in.co.obtato.feelcom.tools.chat.FeelComQuickChatFragment;
import in.co.obtato.feelcom.tools.feedback.FeelComFeedBackFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @Before
    public void newInstall() {
        reset();
    }

    private static MainActivity startApp() throws Exception {
        return start(launcherIntent(null, null, null));
    }

    /**
     * Message of the newest AlertDialog Robolectric has recorded, or null when none was shown; an
     * earlier alert stays the newest until another one appears.
     */
    private static String latestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    /**
     * Sets the text directly, without key events; the view with that id must be an EditText.
     */
    private static void type(MainActivity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    /**
     * True only when the view shows a bitmap 12 pixels wide, the size of the photo written in the
     * sign-in test; the test relies on no other image the view shows having that width.
     */
    private static boolean shows12px(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 12;
    }

    @Test
    public void signInShowsTheUserAndLogoutForgetsThem() throws Exception {
        MainActivity activity = startApp();
        click(activity, R.id.front_profile_image);
        Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The profile image starts the sign-in screen for a result; feeding back a cancelled
        // result must leave nobody signed in.
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        signIn(activity, "Asha Rao", "asha@example.com", Uri.fromFile(photo).toString());
        ImageView frontPhoto = activity.findViewById(R.id.front_profile_image);
        ImageView drawerPhoto = activity.findViewById(R.id.drawer_profile_image);
        // The photo shows up only after later work, so settle() is repeated up to 100 times until
        // both images have it; the assert after the loop reports a load that never arrived.
        for (int i = 0; i < 100 && !(shows12px(frontPhoto) && shows12px(drawerPhoto)); i++) {
            settle();
        }
        assertTrue(shows12px(frontPhoto) && shows12px(drawerPhoto));
        assertEquals("asha@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        TextView userName = activity.findViewById(R.id.drawer_username_view);
        assertEquals(View.VISIBLE, userName.getVisibility());
        assertEquals("Asha Rao", userName.getText().toString());
        assertTrue(activity.toolbar.getMenu().findItem(R.id.menu_item_logout).isVisible());
        assertFalse(activity.toolbar.getMenu().findItem(R.id.menu_item_login).isVisible());

        // Logout has to undo all of sign-in: the user, the drawer name, both photos and the login
        // and logout menu items.
        shadowOf(activity).clickMenuItem(R.id.menu_item_logout);
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, userName.getVisibility());
        assertFalse(shows12px(frontPhoto) || shows12px(drawerPhoto));
        assertTrue(activity.toolbar.getMenu().findItem(R.id.menu_item_login).isVisible());
    }

    @Test
    public void chatShowsMessagesInOrderWithTheirSendersColours() throws Exception {
        MainActivity activity = startApp();
        click(activity, R.id.showChatButton);
        FeelComQuickChatFragment chat = (FeelComQuickChatFragment) current(activity);
        assertEquals("Autocad Chat", activity.toolbar.getTitle().toString());
        assertFalse(activity.dialogBoxFunctions.mProgressDialog.isShowing());
        ListView messages = activity.findViewById(R.id.list_of_messages);
        // before counts the messages already there, so the checks below look only at the two this
        // test sends.
        int before = messages.getAdapter().getCount();

        click(activity, R.id.fab);
        assertEquals(before, messages.getAdapter().getCount());
        type(activity, R.id.input, "Which key trims?");
        click(activity, R.id.fab);
        // The first message went out while signed out and the second after signIn, so their
        // senders read Anonymous and the signed-in name.
        signIn(activity, "Bob", "bob@example.com", null);
        type(activity, R.id.input, "TR");
        click(activity, R.id.fab);

        List<String> sent = new ArrayList<>();
        for (Object message : items(messages).subList(before, before + 2)) {
            sent.add(((FeelComChatMessage) message).getMessageUser() + ": " + ((FeelComChatMessage) message).getMessageText());
        }
        assertEquals(asList("Anonymous: Which key trims?", "Bob: TR"), sent);
        assertEquals("", ((TextView) activity.findViewById(R.id.input)).getText().toString());
        // Every row currently laid out must colour its sender with getColorHex of that sender,
        // parsed by Color.parseColor; rows that are not laid out are not checked.
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView user = messages.getChildAt(i).findViewById(R.id.message_user);
            assertEquals(Color.parseColor(chat.getColorHex(user.getText().toString())), user.getCurrentTextColor());
        }
        assertNotEquals(chat.getColorHex("Anonymous"), chat.getColorHex("Bob"));

        // After leaving the chat, a message pushed to the chat's database path must not dismiss a
        // progress dialog shown elsewhere.
        back(activity);
        activity.dialogBoxFunctions.showProgressDialog("Please wait");
        FirebaseDatabase.getInstance().getReference("Autocad Shortcuts/QuickChat").push().setValue(new FeelComChatMessage("Bye", "Ann"));
        settle();
        assertTrue("a left chat still hides dialogs", activity.dialogBoxFunctions.mProgressDialog.isShowing());
    }

    @Test
    public void feedbackIsCheckedThenReachesTheServerAndReturnsToItsOpener() throws Exception {
        Path received = Files.createTempFile("feedback", ".txt");
        // Port 0 lets the system pick a free port; the server answers on every path and appends
        // each complete form to received, so only the host and port of the URL below matter.
        HttpServer server = FeedbackServer.start(0, received);
        String endpoint = AppStaticGlobals.feedbackUrl;
        // The static endpoint is pointed at the local server and restored in finally, with the
        // server stopped, so later tests see the old URL.
        AppStaticGlobals.feedbackUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/email/app_feedback_email.php";
        try {
            MainActivity activity = startApp();
            click(activity.findViewById(R.id.mainGridView), "AutoCAD");
            shadowOf(activity).clickMenuItem(R.id.menu_item_feedback);
            settle();
            type(activity, R.id.name_entry_view, "R");
            type(activity, R.id.email_entry_view, "ravi@");
            click(activity, R.id.feedback_Send);
            // A one-letter name and an email with nothing after @ are rejected and the feedback is
            // empty; all three problems arrive in one alert, ordered email, name, feedback, each
            // ending in a newline.
            assertEquals("Invalid Email ID\nInvalid Name\nInvalid Feedback\n", latestAlert());

            type(activity, R.id.name_entry_view, "Ravi");
            type(activity, R.id.email_entry_view, "ravi@example.com");
            type(activity, R.id.feedback_entry_view, "Please add Civil 3D profiles.");
            click(activity, R.id.feedback_Send);
            // The form travels over a real socket, so the loop waits up to 200 rounds of 25 ms,
            // about 5 seconds, settling each time; the validation alert stays the newest until the
            // thank-you alert replaces it.
            for (int i = 0; i < 200 && !"Thank you for your feedback".equals(latestAlert()); i++) {
                Thread.sleep(25);
                settle();
            }
            // The app shows its own fixed thanks, not the server's reply text.
            assertEquals("Thank you for your feedback", latestAlert());
            assertTrue(current(activity) instanceof FeelComShortcutsCategory);
            String kept = new String(Files.readAllBytes(received), StandardCharsets.UTF_8);
            // The saved record, in the format the server writes, shows what the app posts: its app
            // name and a subject equal to the opener screen's subject.
            assertTrue(kept, kept.contains("From: Ravi <ravi@example.com>\nApp: Autocad Shortcuts\n"
                    + "Subject: Software Shortcuts : AutoCAD\n\nPlease add Civil 3D profiles."));
        } finally {
            server.stop(0);
            AppStaticGlobals.feedbackUrl = endpoint;
        }
    }

    @Test
    public void withoutAConnectionNoBannerShowsAndFeedbackIsNotSent() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Robolectric then reports no active network for the rest of this test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = startApp();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_container).getVisibility());
        assertTrue(activity.admobFunctions.mInterstitialAd.isLoaded());

        shadowOf(activity).clickMenuItem(R.id.menu_item_feedback);
        settle();
        assertTrue(current(activity) instanceof FeelComFeedBackFragment);
        type(activity, R.id.name_entry_view, "Ravi");
        type(activity, R.id.email_entry_view, "ravi@example.com");
        type(activity, R.id.feedback_entry_view, "Offline note");
        click(activity, R.id.feedback_Send);
        // All fields are valid here, so the only alert left is the missing connection.
        assertEquals("Internet connection not available", latestAlert());
    }

    @Test
    public void shareFacebookAndCalculatorStartTheirApps() throws Exception {
        MainActivity activity = startApp();
        click(activity, R.id.shareThisAppButton);
        // getNextStartedActivity removes each intent it returns, so the three calls read the
        // share, page and calculator starts in turn.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=in.co.obtato.autocadshortcuts"));

        click(activity, R.id.showFacebookButton);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.example/autocadshortcuts", facebook.getDataString());

        click(activity, R.id.showCalculatorButton);
        Intent calculator = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, calculator.getAction());
        // The calculator category sits on the selector, not on the intent itself, which is the
        // shape Intent.makeMainSelectorActivity builds.
        assertTrue(calculator.getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
    }
}
