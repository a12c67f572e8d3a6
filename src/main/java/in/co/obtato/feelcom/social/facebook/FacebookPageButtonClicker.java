/*
 * Click listener that sends a view intent for a fixed social page address through the MainActivity
 * given to it, leaving the choice of browser or app to Android.
 */
package in.co.obtato.feelcom.social.facebook;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.co.obtato.feelcom.mainframe.MainActivity;

public class FacebookPageButtonClicker implements View.OnClickListener {
    private MainActivity activity;

    public FacebookPageButtonClicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.example/autocadshortcuts")));
    }
}
