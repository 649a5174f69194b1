/*
 * Pairs an error code with an intent, which may be null.
 */
package unnamed;

import android.content.Intent;

/** Play services is there but must be updated or enabled first. */
public class PlayServicesRepairableException extends Exception {

    public final int errorCode;
    private final Intent intent;

    public PlayServicesRepairableException(int errorCode, String message, Intent intent) {
        super(message);
        this.errorCode = errorCode;
        this.intent = intent;
    }

    public Intent getIntent() {
        // Returns a fresh copy on each call, so callers cannot change the stored intent; a missing
        // intent stays null.
        return intent == null ? null : new Intent(intent);
    }
}
