// Stand-in for Google Play services' com.google.android.gms.auth.UserRecoverableAuthException.
package com.google.android.gms.auth;

import android.content.Intent;

/** Getting a token needs the user to act first; the intent starts what they must do. */
public class UserRecoverableAuthException extends unnamed.AuthTokenException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        // Play services' class extends GoogleAuthException, not AuthTokenException.
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
