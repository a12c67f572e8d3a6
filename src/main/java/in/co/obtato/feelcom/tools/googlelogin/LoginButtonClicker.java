/*
 * Click listener that starts Google sign-in through the activity's googleSignIn helper, the same
 * path as the menu's login item.
 */
package in.co.obtato.feelcom.tools.googlelogin;

import android.view.View;

import in.co.obtato.feelcom.mainframe.MainActivity;

public class LoginButtonClicker implements View.OnClickListener {
    private MainActivity activity;

    public LoginButtonClicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.googleSignIn.login();
    }
}
