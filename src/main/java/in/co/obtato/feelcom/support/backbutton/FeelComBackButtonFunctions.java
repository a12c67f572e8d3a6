/*
 * Decides what the back button does from the two screen names in AppStaticGlobals. goProBack loads
 * the parent screen by class name; on the front page it counts presses and finishes the activity
 * on the second. goFreeBack shows a loaded interstitial ad instead when the way back leads to the
 * front page. parentPage turns a missing, "none" or self-referring parent into FRONT_PAGE.
 */
package in.co.obtato.feelcom.support.backbutton;

import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;

public class FeelComBackButtonFunctions {
    /**
     * Canonical class name of the front-page fragment, compared with currentFragmentClass and
     * loaded by reflection, so it must match that class's real name.
     */
    public static final String FRONT_PAGE = "in.co.obtato.feelcom.mainframe.FeelComICICIFragment";
    private MainActivity activity;

    public FeelComBackButtonFunctions(MainActivity activity) {
        this.activity = activity;
    }

    /** As goProBack, but the way back to the front page shows the loaded interstitial ad first. */
    public void goFreeBack() {
        InterstitialAd interstitialAd = activity.admobFunctions.mInterstitialAd;
        // Example: currentFragmentClass is the web page screen and parentFragmentClass is "none";
        // parentPage gives FRONT_PAGE, so a loaded ad is shown. On the front page itself, or with
        // no loaded ad, goProBack runs instead.
        if (!FRONT_PAGE.equals(AppStaticGlobals.currentFragmentClass) && FRONT_PAGE.equals(parentPage())
                && interstitialAd != null && interstitialAd.isLoaded()) {
            // Its onAdClosed loads the front page.
            interstitialAd.show();
        } else {
            goProBack();
        }
    }

    /** Goes to the parent screen; on the front page the second press closes the app. */
    public void goProBack() {
        if (FRONT_PAGE.equals(AppStaticGlobals.currentFragmentClass)) {
            // This class never resets the count, so presses made before leaving the front page and
            // coming back still count toward the two.
            AppStaticGlobals.backpressCount++;
            if (AppStaticGlobals.backpressCount < 2) {
                Toast.makeText(activity, "Press back again to exit", Toast.LENGTH_SHORT).show();
            } else {
                activity.finish();
            }
        } else {
            new FeelComFragmentFunctions(activity).loadFragmentByName(parentPage());
        }
    }

    private String parentPage() {
        String parent = AppStaticGlobals.parentFragmentClass;
        // A screen recorded as its own parent goes back to the front page.
        return (parent == null || parent.equals("none") || parent.equals(AppStaticGlobals.currentFragmentClass)) ? FRONT_PAGE : parent;
    }
}
