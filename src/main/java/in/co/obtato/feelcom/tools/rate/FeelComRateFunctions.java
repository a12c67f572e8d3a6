/*
 * Builds the store page address from currentPackageName and opens it with a view intent.
 * currentPackageName must be set before either method runs; otherwise string concatenation ends
 * the address in "null".
 */
package in.co.obtato.feelcom.tools.rate;

import android.content.Intent;
import android.net.Uri;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComRateFunctions {
    private MainActivity activity;

    public FeelComRateFunctions(MainActivity activity) {
        this.activity = activity;
    }

    /** The store page of this edition of the app. */
    public static String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + AppStaticGlobals.currentPackageName;
    }

    public void rateThisApp() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
    }
}
