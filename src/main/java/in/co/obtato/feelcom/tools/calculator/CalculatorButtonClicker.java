/*
 * Click listener that opens the device's default calculator through a main-selector intent for the
 * calculator category. On a device without one, startActivity throws ActivityNotFoundException,
 * which is caught and turned into a short toast instead of a crash.
 */
package in.co.obtato.feelcom.tools.calculator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import in.co.obtato.feelcom.mainframe.MainActivity;

public class CalculatorButtonClicker implements View.OnClickListener {
    private MainActivity activity;

    public CalculatorButtonClicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No calculator app found", Toast.LENGTH_SHORT).show();
        }
    }
}
