/*
 * Click listener that shares a short plain-text message containing this edition's store address.
 * The address comes from FeelComRateFunctions.storeLink, and the system chooser lets the user pick
 * the app that sends it.
 */
package in.co.obtato.feelcom.tools.share;

import android.content.Intent;
import android.view.View;

import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.tools.rate.FeelComRateFunctions;

public class ShareAppButtonClicker implements View.OnClickListener {
    private MainActivity activity;

    public ShareAppButtonClicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Try the Autocad Shortcuts Android App: " + FeelComRateFunctions.storeLink());
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "Share This App"));
    }
}
