/*
 * Acts on the custom data of a Firebase notification, already copied into AppStaticGlobals by
 * MainActivity. The operation string picks a branch, and the filter string is read differently in
 * each one. Callers invoke it only when the operation is non-null, since a switch on a null String
 * throws. An operation matching no case does nothing.
 */
package in.co.obtato.feelcom.support.notifications;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;
import in.co.obtato.feelcom.tools.rate.FeelComRateFunctions;

public class FeelComNotificationsFunctions {
	private MainActivity activity;
	// Constructor
	public FeelComNotificationsFunctions(MainActivity thisactivity) {
		activity = thisactivity;
	}
	// Handle custom firebase notifications
	public void handleFirebaseNotification() {
		switch (AppStaticGlobals.firebaseCustomDataOperation) {
			case "visit":
				// For "visit", the filter is the address to open. Setting the parent fragment lets
				// back return to the home fragment.
				AppStaticGlobals.parentFragmentClass = "in.co.obtato.feelcom.mainframe.FeelComICICIFragment";
				AppStaticGlobals.internetWebPage = AppStaticGlobals.firebaseCustomDataFilter;
				AppStaticGlobals.currentTitle = "Autocad Shortcuts";
				new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FeelComWebViewInternet");
				break;
			case "update":
				// For "update", the filter must be a decimal integer; for example "42" stores 42.
				AppStaticGlobals.notifiedVersion = Integer.parseInt(AppStaticGlobals.firebaseCustomDataFilter);
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("notifiedversion", AppStaticGlobals.notifiedVersion);
				// apply writes to disk in the background, but later reads of the preferences
				// already see the new value.
				editor.apply();
				new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.mainframe.FeelComICICIFragment");
				// The rate prompt comes after the home fragment is requested, so it opens over
				// that screen.
				new FeelComRateFunctions(activity).rateThisApp();
				break;
			case "shortcut":
				// FeelComShortcutOfTheDay reads the filter as the shortcut's row id.
				new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.content.shortcuts.FeelComShortcutOfTheDay");
				break;
		}
	}
}
