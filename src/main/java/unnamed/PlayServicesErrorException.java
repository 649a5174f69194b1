/*
 * Carries the Play services error code alongside the message and recovery intent that
 * UserRecoverableAuthException keeps.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.UserRecoverableAuthException;

/** A token could not be had because Play services is unavailable; the code says why. */
public final class PlayServicesErrorException extends UserRecoverableAuthException {

    public final int errorCode;

    public PlayServicesErrorException(int errorCode, String message, Intent intent) {
        super(message, intent);
        this.errorCode = errorCode;
    }
}
