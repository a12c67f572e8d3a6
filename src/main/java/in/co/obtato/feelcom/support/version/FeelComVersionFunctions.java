/*
 * Compares the version stored by the last update notification with this package's own version
 * code, and records both results in AppStaticGlobals for other screens to read.
 */
package in.co.obtato.feelcom.support.version;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComVersionFunctions {
    private MainActivity activity;

    public FeelComVersionFunctions(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the version that the last "update" notification stored. An update is available when it
     * is above this app's own version code.
     */
    public void setupAppVersion() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to 0 when no notification has stored a value.
        AppStaticGlobals.notifiedVersion = sharedPref.getInt("notifiedversion", 0);
        try {
            int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Example: a stored 12 with an installed 10 gives true, and equal values give false.
            // If the package lookup fails, updateAvailable keeps its earlier value.
            AppStaticGlobals.updateAvailable = AppStaticGlobals.notifiedVersion > versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().toString(), "Own package not found", e);
        }
    }
}
