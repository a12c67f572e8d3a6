// Stand-in for the Google sign-in service. Its sign-in screen is whatever answers the intent that
// getSignInIntent gives: the account is the one that the result's extras name.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleSignIn {
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    private static final Map<String, GoogleSignInAccount> ISSUED = new ConcurrentHashMap<>();

    /**
     * The options are ignored here.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account that the sign-in screen answered with, or null when it gave none. */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return null;
        }
        // The id token here is a random UUID remembered in ISSUED, not a token signed by Google.
        GoogleSignInAccount account = new GoogleSignInAccount(UUID.randomUUID().toString(),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_PHOTO_URL));
        ISSUED.put(account.getIdToken(), account);
        return account;
    }

    /** The account that an id token was issued for, or null for a token never issued. */
    public static GoogleSignInAccount accountForIdToken(String idToken) {
        return idToken == null ? null : ISSUED.get(idToken);
    }
}
