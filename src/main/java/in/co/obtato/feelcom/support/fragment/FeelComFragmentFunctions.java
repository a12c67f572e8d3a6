/*
 * Swaps the screen shown in the activity's R.id.container for a fragment created from its class
 * name.
 */
package in.co.obtato.feelcom.support.fragment;

import android.app.Fragment;
import android.util.Log;

import in.co.obtato.application.R;
import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComFragmentFunctions {
    private MainActivity activity;

    public FeelComFragmentFunctions(MainActivity activity) {
        this.activity = activity;
    }

    /** Creates the fragment of the given class and shows it in the container. */
    public void loadFragmentByName(String className) {
        try {
            // The class needs a public no-argument constructor; a class that is not a Fragment
            // throws ClassCastException, which the catch below does not cover.
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            // commitAllowingStateLoss lets the switch run even after the activity has saved its
            // state; in that case the change may be lost when the state is restored.
            activity.getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            // An unknown name only logs, leaving the previous screen in place.
            Log.e(getClass().toString(), "No screen named " + className, e);
        }
    }
}
