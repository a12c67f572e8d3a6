/*
 * Robolectric tests of what a first start shows in each edition, and of the string and HTML
 * helpers. Every test begins with AppHost.reset, because the edition flag, the sign-in state and
 * the screen names are statics that would otherwise carry over from the previous test. The edition
 * is chosen by setting FreePaid.proVersion before AppHost.start.
 */
package in.co.obtato;

import static in.co.obtato.feelcom.support.string.FeelComStringFunctions.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.html.FeelComHtmlFunctions;
import in.co.obtato.feelcom.mainframe.FeelComICICIFragment;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.string.ParseDouble;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrontPageTest {
    @Before
    public void newInstall() {
        AppHost.reset();
    }

    @Test
    public void freeEditionShowsItsMenuDrawerAndBanner() throws Exception {
        MainActivity activity = AppHost.start(AppHost.launcherIntent(null, null, null));
        assertTrue(AppHost.current(activity) instanceof FeelComICICIFragment);
        assertEquals("Autocad Shortcuts", activity.toolbar.getTitle().toString());
        // Grid entries keep their raw newline, while the drawer entries below give the same names
        // with spaces; texts, which replaces newlines, must find the label as it is shown.
        assertEquals(asList("AutoCAD", "Civil\n3D", "3D\nModeling", "Drawing\nTips", "Quick\nChat", "Go\nAd Free"),
                AppHost.items(activity.findViewById(R.id.mainGridView)));
        assertTrue(AppHost.texts(activity.findViewById(R.id.mainGridView)).contains("Go Ad Free"));
        assertEquals(asList("AutoCAD", "Civil 3D", "3D Modeling", "Drawing Tips", "Quick Chat", "Go Ad Free",
                "Few More Things", "Feedback"), AppHost.items(activity.findViewById(R.id.drawerlistView)));
        ViewGroup ads = activity.findViewById(R.id.ad_view_container);
        // The banner must be an AdView that has been laid out with a height, not merely added, and
        // the interstitial must be loaded by the time start returns.
        assertTrue(ads.isShown() && ads.getChildAt(0) instanceof AdView && ads.getChildAt(0).getHeight() > 0);
        assertTrue(activity.admobFunctions.mInterstitialAd.isLoaded());
        // The free edition's package name differs from the paid one checked below, and it decides
        // the store address used by rating and sharing.
        assertEquals("in.co.obtato.autocadshortcuts", AppStaticGlobals.currentPackageName);
    }

    @Test
    public void paidEditionShowsItsOwnRowsWithoutAds() throws Exception {
        FreePaid.proVersion = true;
        MainActivity activity = AppHost.start(AppHost.launcherIntent(null, null, null));
        assertEquals(asList("AutoCAD", "Civil\n3D", "3D\nModeling", "Drawing\nTips", "Quick\nChat", "Pro\nTips"),
                AppHost.items(activity.findViewById(R.id.mainGridView)));
        assertEquals(asList("AutoCAD", "Civil 3D", "3D Modeling", "Drawing Tips", "Quick Chat", "Pro Tips",
                "Few More Things", "Feedback"), AppHost.items(activity.findViewById(R.id.drawerlistView)));
        View ads = activity.findViewById(R.id.ad_view_container);
        // In the paid edition the banner container is GONE and no interstitial is created at all,
        // so goFreeBack always falls through to goProBack.
        assertEquals(View.GONE, ads.getVisibility());
        assertNull(activity.admobFunctions.mInterstitialAd);
        assertEquals("in.co.obtato.autocadshortcutsadfree", AppStaticGlobals.currentPackageName);
    }

    @Test
    public void stringAndHtmlHelpersKeepTheirRules() throws Exception {
        assertEquals(2.5, fcParseDouble("2.5"), 0);
        // Text that is not a number parses to 0 instead of failing.
        assertEquals(0, fcParseDouble("two"), 0);
        // numberOk turns down empty text and a lone "." or "," but accepts "two"; fcGetDoubleInput
        // below is what refuses "." and "-".
        assertFalse(numberOk("") || numberOk(".") || numberOk(","));
        assertTrue(numberOk("two"));
        // The first match wins, giving 1 although "View" is also at index 2; matching is
        // case-sensitive, so "draw" is not found and gives -1.
        assertEquals(1, fcGetStringIndex(new String[]{"Draw", "View", "View"}, "View"));
        assertEquals(-1, fcGetStringIndex(new String[]{"Draw"}, "draw"));
        // unEscapeNewLine turns the two characters backslash and n into a newline, removeNewLine
        // turns them into a space, and clearNewLine turns a real newline into a space.
        assertEquals("Civil\n3D", unEscapeNewLine("Civil\\n3D"));
        assertEquals("Civil 3D", removeNewLine("Civil\\n3D"));
        assertEquals("Civil 3D", clearNewLine("Civil\n3D"));
        // "ab_cd_ef" gives the first two parts uppercased and joined with a dash, the third
        // dropped; with an empty second part, as in "ab__cd", the result is "None".
        assertEquals("AB-CD", getStandardNameFromTableNameSuffix("ab_cd_ef"));
        assertEquals("None", getStandardNameFromTableNameSuffix("ab__cd"));
        String table = "<table width='100%'><tr><td>Ctrl+C</td><td>Copy</td></tr></table>";
        // A two-cell row becomes a list item with its cells joined by " : "; the email form turns
        // the same row into a paragraph starting with "#".
        assertEquals("<ol><li/>Ctrl+C : Copy</li></ol>", FeelComHtmlFunctions.htmlTableToList(table));
        assertEquals("<p># Ctrl+C : Copy</p>", FeelComHtmlFunctions.htmlTableToEmailText(table));

        MainActivity activity = AppHost.start(AppHost.launcherIntent(null, null, null));
        // Under Robolectric the connection check reports a connection.
        assertTrue(FeelComHtmlFunctions.isConnectionAvailable(activity));
        EditText input = new EditText(activity);
        input.setText("3.5");
        // fcGetDoubleInput needs the activity to show its toast; a failed read returns success
        // false and toasts "Please enter " followed by the field's name.
        ParseDouble number = fcGetDoubleInput(activity, input, "a length");
        assertTrue(number.success);
        assertEquals(3.5, number.value, 0);
        input.setText(".");
        number = fcGetDoubleInput(activity, input, "a length");
        assertFalse(number.success);
        assertEquals("Please enter a length", ShadowToast.getTextOfLatestToast());
        input.setText("-");
        assertFalse(fcGetDoubleInput(activity, input, "a width").success);
        assertEquals("Please enter a width", ShadowToast.getTextOfLatestToast());
    }
}
