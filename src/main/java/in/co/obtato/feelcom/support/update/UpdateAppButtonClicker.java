/*
 * Click listener for the update button; it sends the user to this edition's store page through
 * FeelComRateFunctions.rateThisApp, the same path that rating uses.
 */
package in.co.obtato.feelcom.support.update;

import android.view.View;

import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.tools.rate.FeelComRateFunctions;

public class UpdateAppButtonClicker implements View.OnClickListener {
    private MainActivity activity;

    public UpdateAppButtonClicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new FeelComRateFunctions(activity).rateThisApp();
    }
}
