// Stand-in for Firebase Authentication: signs in, in memory, the Google account that an id token
// was issued for.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignIn.accountForIdToken(credential.idToken);
        // An unknown token leaves the current user unchanged and raises no error, unlike the
        // library's failing Task.
        if (account != null) {
            String photoUrl = account.getPhotoUrl();
            currentUser = new FirebaseUser(account.getDisplayName(), account.getEmail(),
                    photoUrl == null ? null : Uri.parse(photoUrl));
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
