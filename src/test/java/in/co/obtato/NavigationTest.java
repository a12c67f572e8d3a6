/*
 * Robolectric tests that drive MainActivity through its screens and check, after each click or
 * back press, which fragment is current, the toolbar title and the texts or list items shown.
 * Every test launches through AppHost's start with a launcherIntent whose three arguments, as the
 * calls here show, carry a notification kind, its value and a link; all three null is a plain
 * launch. Tests touch state that outlives one activity: the static FreePaid.proVersion, the
 * default shared preferences and admobFunctions.mInterstitialAd, which one test replaces. reset()
 * runs before every test, so whatever a test sets has to be undone there for the next test to
 * start as a new install.
 */
package in.co.obtato;

import static in.co.obtato.AppHost.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import in.co.obtato.application.R;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.content.shortcuts.FeelComShortcutOfTheDay;
import in.co.obtato.feelcom.content.shortcuts.FeelComShortcutsCategory;
import in.co.obtato.feelcom.content.shortcuts.FeelComShortcutsCommands;
import in.co.obtato.feelcom.html.FeelComProFeatureWebview;
import in.co.obtato.feelcom.html.FeelComWebViewInternet;
import in.co.obtato.feelcom.mainframe.FeelComICICIFragment;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.tools.feedback.FeelComFeedBackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Expected data of the intents started by the update notification and by the update banner;
     * both checks compare the whole string, so a changed store link has to change here too.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=in.co.obtato.autocadshortcuts";

    @Before
    public void newInstall() {
        reset();
    }

    private static MainActivity startApp() throws Exception {
        return start(launcherIntent(null, null, null));
    }

    /**
     * URL most recently loaded into activity.webview, read through its Robolectric shadow; the
     * tests call it only while a web screen is current.
     */
    private static String shownUrl(MainActivity activity) {
        return shadowOf(activity.webview).getLastLoadedUrl();
    }

    @Test
    public void softwareCategoriesCommandsAndBackToTheFrontPage() throws Exception {
        MainActivity activity = startApp();
        click(activity.findViewById(R.id.mainGridView), "AutoCAD");
        assertTrue(current(activity) instanceof FeelComShortcutsCategory);
        assertEquals("AutoCAD", activity.toolbar.getTitle().toString());
        ListView categories = activity.findViewById(R.id.category_list_view);
        assertEquals(asList("Draw", "Modify", "View"), items(categories));

        click(categories, "Modify");
        assertTrue(current(activity) instanceof FeelComShortcutsCommands);
        assertEquals("Modify", activity.toolbar.getTitle().toString());
        // The commands screen lists each shortcut's key before its name, so the texts alternate
        // key and name: M then Move, CO then Copy, TR then Trim.
        assertEquals(asList("M", "Move", "CO", "Copy", "TR", "Trim"), texts(activity.findViewById(R.id.container)));

        back(activity);
        categories = activity.findViewById(R.id.category_list_view);
        int highlight = activity.getResources().getColor(R.color.selectedRowHighlightColor);
        // Row 1 is Modify, the category just opened, and must carry the selected-row colour while
        // row 0, Draw, must not; both backgrounds have to be ColorDrawables or the casts throw
        // ClassCastException.
        assertEquals(highlight, ((ColorDrawable) categories.getChildAt(1).getBackground()).getColor());
        assertNotEquals(highlight, ((ColorDrawable) categories.getChildAt(0).getBackground()).getColor());

        // The free edition shows its interstitial on the way to the front page; it loads the page as it closes.
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);
        assertTrue(activity.admobFunctions.mInterstitialAd.isLoaded());
        click(activity.findViewById(R.id.mainGridView), "Civil 3D");
        // A one-element array because the anonymous subclass below may only capture effectively
        // final locals, yet has to count its calls.
        final int[] shown = {0};
        // Replaced after the click so the coming back press meets this ad; its show() only counts
        // and never calls the inherited one, so no ad opens or closes.
        activity.admobFunctions.mInterstitialAd = new InterstitialAd(activity) {
            @Override
            public void show() {
                shown[0]++;
            }
        };
        activity.admobFunctions.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        back(activity);
        // One back from the categories screen shows the interstitial exactly once.
        assertEquals(1, shown[0]);

        // With no ad at all, the next back is checked to reach the front page directly.
        activity.admobFunctions.mInterstitialAd = null;
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);
        back(activity);
        // The first back on the front page only warns with this toast and keeps the activity
        // alive; the second back finishes it.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpensItsEntriesAndTheSeparatorNothing() throws Exception {
        MainActivity activity = startApp();
        ListView drawer = activity.findViewById(R.id.drawerlistView);
        // Few More Things is checked to leave the front page current, so that drawer row acts as a
        // separator with no screen of its own.
        click(drawer, "Few More Things");
        assertTrue(current(activity) instanceof FeelComICICIFragment);
        click(drawer, "Civil 3D");
        assertEquals("Civil 3D", activity.toolbar.getTitle().toString());
        assertEquals(asList("Alignments", "Surfaces"), items(activity.findViewById(R.id.category_list_view)));
        click(drawer, "Feedback");
        assertTrue(current(activity) instanceof FeelComFeedBackFragment);
    }

    @Test
    public void proEntryShowsItsPageInTheFreeEditionAndOpensInThePaidOne() throws Exception {
        MainActivity activity = startApp();
        click(activity.findViewById(R.id.mainGridView), "3D Modeling");
        assertTrue(current(activity) instanceof FeelComProFeatureWebview);
        assertEquals("3D Modeling", activity.toolbar.getTitle().toString());
        assertEquals("https://www.cadtips.example/3d-modeling-shortcuts/", shownUrl(activity));

        // The static flag is set before a fresh start so the new activity runs as the paid edition
        // from its creation; it stays set after this test unless reset() clears it.
        FreePaid.proVersion = true;
        activity = startApp();
        click(activity.findViewById(R.id.mainGridView), "3D Modeling");
        assertEquals(asList("Solids"), items(activity.findViewById(R.id.category_list_view)));
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);
    }

    @Test
    public void webEntryOpensInTheAppAndBackWalksItsHistoryFirst() throws Exception {
        MainActivity activity = startApp();
        click(activity.findViewById(R.id.mainGridView), "Drawing Tips");
        assertTrue(current(activity) instanceof FeelComWebViewInternet);
        assertEquals("Drawing Tips", activity.toolbar.getTitle().toString());
        assertEquals("https://www.cadtips.example/drawing-tips/", shownUrl(activity));

        // The page, then a link followed on it.
        shadowOf(activity.webview).pushEntryToHistory("https://www.cadtips.example/drawing-tips/");
        // With two entries the web view can go back one step: the first back press must call
        // goBack once and stay on the page, and the second, with no history left, must leave it.
        shadowOf(activity.webview).pushEntryToHistory("https://www.cadtips.example/drawing-tips/layers/");
        back(activity);
        assertTrue(current(activity) instanceof FeelComWebViewInternet);
        assertEquals(1, shadowOf(activity.webview).getGoBackInvocations());
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);
        // Leaving the web screen sets activity.webview to null, so later code reading that field
        // has to allow for null.
        assertNull(activity.webview);
    }

    @Test
    public void notificationsOpenThePageOrTheShortcutTheyName() throws Exception {
        // A shortcut notification with value 5 opens the shortcut of the day, whose texts run
        // software, category, key and name in that order.
        MainActivity activity = start(launcherIntent("shortcut", "5", null));
        assertTrue(current(activity) instanceof FeelComShortcutOfTheDay);
        assertEquals("Shortcut of the day", activity.toolbar.getTitle().toString());
        assertEquals(asList("AutoCAD", "Modify", "CO", "Copy"), texts(activity.findViewById(R.id.container)));

        // A notification that reaches the running app.
        activity.onNewIntent(new Intent().putExtra("operation", "visit").putExtra("filter", "https://www.blog.example/new-release"));
        // A visit operation opens the URL given in filter in the in-app web screen; settle() is
        // run before checking, as after every menu click in these tests.
        settle();
        assertTrue(current(activity) instanceof FeelComWebViewInternet);
        assertEquals("https://www.blog.example/new-release", shownUrl(activity));
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);
    }

    @Test
    public void updateNotificationOpensTheStoreAndTheNextStartOffersTheUpdate() throws Exception {
        // An update notification with value 7 starts the store page at once and keeps 7 under
        // notifiedversion in the default preferences.
        MainActivity activity = start(launcherIntent("update", "7", null));
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(activity).getInt("notifiedversion", 0));

        // The kept 7 makes the next plain start show the update banner, while 1 below hides it; 7
        // therefore has to stay above the app's own version.
        activity = startApp();
        View updateView = activity.findViewById(R.id.updateView);
        assertEquals(View.VISIBLE, updateView.getVisibility());
        click(activity, R.id.updateView);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        // A notified version no newer than the app's own offers nothing.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("notifiedversion", 1).commit();
        activity = startApp();
        assertEquals(View.GONE, activity.findViewById(R.id.updateView).getVisibility());
    }

    @Test
    public void linksOpenTheirMenuRowTheProPageOrAnyOtherPage() throws Exception {
        MainActivity activity = start(launcherIntent(null, null, "https://www.cadtips.example/civil-3d-shortcuts/"));
        assertEquals("Civil 3D", activity.toolbar.getTitle().toString());
        assertEquals(asList("Alignments", "Surfaces"), items(activity.findViewById(R.id.category_list_view)));

        activity = start(launcherIntent(null, null, "https://www.cadtips.example/3d-modeling-shortcuts/"));
        assertTrue(current(activity) instanceof FeelComProFeatureWebview);
        assertEquals("https://www.cadtips.example/3d-modeling-shortcuts/", shownUrl(activity));

        // Any other page of the site opens in the in-app web screen with the articles segment
        // dropped: /articles/layer-states is loaded as /layer-states.
        activity = start(launcherIntent(null, null, "https://www.cadtips.example/articles/layer-states"));
        assertTrue(current(activity) instanceof FeelComWebViewInternet);
        assertEquals("https://www.cadtips.example/layer-states", shownUrl(activity));
    }

    @Test
    public void menuOpensFeedbackWithTheScreensSubjectAndTheBlog() throws Exception {
        MainActivity activity = startApp();
        click(activity.findViewById(R.id.mainGridView), "AutoCAD");
        shadowOf(activity).clickMenuItem(R.id.menu_item_feedback);
        settle();
        assertTrue(current(activity) instanceof FeelComFeedBackFragment);
        // The subject names the screen feedback was opened from: the software section, then the
        // software's name.
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Subject : Software Shortcuts : AutoCAD"));

        // The blog opens in the in-app web screen titled Author Blog; back from it reaches the
        // front page, not the feedback screen it was opened over.
        shadowOf(activity).clickMenuItem(R.id.menu_item_blog);
        settle();
        assertEquals("Author Blog", activity.toolbar.getTitle().toString());
        assertEquals("https://www.blog.example", shownUrl(activity));
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);
    }

    @Test
    public void entriesOpenedFromAnyScreenGoBackToTheFrontPage() throws Exception {
        MainActivity activity = startApp();
        ListView drawer = activity.findViewById(R.id.drawerlistView);
        click(activity.findViewById(R.id.mainGridView), "Civil 3D");
        // An entry opened from the drawer or the menu replaces the screen it was opened over
        // instead of stacking on it, so one back reaches the front page, even three entries deep
        // or after feedback was opened twice.
        click(drawer, "3D Modeling");
        assertTrue(current(activity) instanceof FeelComProFeatureWebview);
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);

        click(activity.findViewById(R.id.mainGridView), "AutoCAD");
        click(drawer, "Drawing Tips");
        click(drawer, "Go Ad Free");
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);

        for (int i = 0; i < 2; i++) {
            shadowOf(activity).clickMenuItem(R.id.menu_item_feedback);
            settle();
        }
        back(activity);
        assertTrue(current(activity) instanceof FeelComICICIFragment);

        // The commands' feedback still goes back to the commands.
        click(activity.findViewById(R.id.mainGridView), "AutoCAD");
        click(activity.findViewById(R.id.category_list_view), "Draw");
        shadowOf(activity).clickMenuItem(R.id.menu_item_feedback);
        settle();
        back(activity);
        assertTrue(current(activity) instanceof FeelComShortcutsCommands);
    }
}
