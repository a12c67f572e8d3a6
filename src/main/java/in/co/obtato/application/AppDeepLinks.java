/*
 * Takes the data address from the intent that started MainActivity, records it in AppStaticGlobals
 * and hands off to SetDeepLinkDataFromMainMenuTable. Clearing the intent's data first makes any
 * later call on the same intent do nothing.
 */
package in.co.obtato.application;

import android.net.Uri;

import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.backbutton.FeelComBackButtonFunctions;
import in.co.obtato.feelcom.support.deeplinks.SetDeepLinkDataFromMainMenuTable;

public class AppDeepLinks {
    private MainActivity activity;

    public AppDeepLinks(MainActivity activity) {
        this.activity = activity;
    }

    /** Opens the page that the link starting the app names, once. */
    public void handleDynamicLink() {
        Uri link = activity.getIntent().getData();
        if (link != null && link.getLastPathSegment() != null) {
            // Cleared before anything else so the link is acted on once per intent; a path ending
            // in /a/b gives currentDeepLink "b", while fullDeepLink keeps the whole address.
            activity.getIntent().setData(null);
            AppStaticGlobals.fullDeepLink = link.toString();
            AppStaticGlobals.currentDeepLink = link.getLastPathSegment();
            // What a link opens goes back to the front page, wherever the app was.
            AppStaticGlobals.currentFragmentClass = FeelComBackButtonFunctions.FRONT_PAGE;
            AppStaticGlobals.parentFragmentClass = FeelComBackButtonFunctions.FRONT_PAGE;
            new SetDeepLinkDataFromMainMenuTable().execute(activity);
        }
    }
}
