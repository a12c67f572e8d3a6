/*
 * Drives Google sign-in and links the chosen account to Firebase. signInGoogle must run first,
 * because login and logout use the client it stores on the activity. login starts the sign-in
 * screen, and the answer must be passed to onActivityResult with RC_SIGN_IN. Both sign-in and
 * sign-out then refresh the drawer and, if it is showing, the front page.
 */
package in.co.obtato.feelcom.tools.googlelogin;

import android.app.Fragment;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import in.co.obtato.application.R;
import in.co.obtato.feelcom.mainframe.FeelComICICIFragment;
import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComGoogleAuthenticationFunctions {
    /**
     * Request code that ties the sign-in screen's result to this class; the activity must pass it
     * through unchanged.
     */
    public static final int RC_SIGN_IN = 9001;
    private MainActivity activity;

    public FeelComGoogleAuthenticationFunctions(MainActivity activity) {
        this.activity = activity;
    }

    public void signInGoogle() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        activity.mGoogleSignInClient = GoogleSignIn.getClient(activity, options);
    }

    public void login() {
        activity.startActivityForResult(activity.mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void logout() {
        FirebaseAuth.getInstance().signOut();
        activity.mGoogleSignInClient.signOut();
        updateUI();
    }

    /** Signs the account that the sign-in screen returned in to Firebase. */
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A null account leaves both the sign-in state and the screens unchanged.
            if (account != null) {
                FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
                updateUI();
            }
        }
    }

    private void updateUI() {
        activity.drawer.updateDrawerUI();
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.container);
        // Only the front page is refreshed here; any other screen in the container is left as it
        // is.
        if (fragment instanceof FeelComICICIFragment) {
            ((FeelComICICIFragment) fragment).updateFrontUI();
        }
    }
}
