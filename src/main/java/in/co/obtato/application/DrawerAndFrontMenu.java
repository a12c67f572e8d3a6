/*
 * Acts on a menu entry chosen in the front grid or the drawer, using the entry's fields that the
 * caller has already copied into AppStaticGlobals. Web entries open as an in-app page. Every other
 * entry that is not a separator is resolved through SetDeepLinkDataFromMainMenuTable.
 */
package in.co.obtato.application;

import in.co.obtato.feelcom.html.FeelComHtmlFunctions;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.backbutton.FeelComBackButtonFunctions;
import in.co.obtato.feelcom.support.deeplinks.SetDeepLinkDataFromMainMenuTable;

/**
 * Opens the grid or drawer entry described by currentType, currentTitle, currentDeepLink and
 * gridAndDrawerItemClass.
 */
public class DrawerAndFrontMenu {
    private MainActivity activity;

    public DrawerAndFrontMenu(MainActivity activity) {
        this.activity = activity;
    }

    public void runFrontAndDrawerMenuItem() {
        // Set before the separator check, so even a separator resets the pro flag; any type other
        // than "pro", null included, gives "no".
        AppStaticGlobals.currentProStatus = "pro".equals(AppStaticGlobals.currentType) ? "yes" : "no";
        if ("separator".equals(AppStaticGlobals.currentType)) {
            return;
        }
        // The entries are the front page's destinations, wherever they are opened from.
        AppStaticGlobals.currentFragmentClass = FeelComBackButtonFunctions.FRONT_PAGE;
        AppStaticGlobals.parentFragmentClass = FeelComBackButtonFunctions.FRONT_PAGE;
        // The page address wraps currentDeepLink in slashes, so a currentDeepLink of "civil" gives
        // the path /civil/.
        if ("web".equals(AppStaticGlobals.currentType)) {
            new FeelComHtmlFunctions(activity).showWebPageInApp(AppStaticGlobals.currentTitle,
                    "https://www.cadtips.example/" + AppStaticGlobals.currentDeepLink + "/");
        } else {
            // Screens and pro-only entries open the way a link to their row does.
            new SetDeepLinkDataFromMainMenuTable().execute(activity);
        }
    }
}
