/*
 * A StatusException for failures that carry a resolution. getResolution reads the PendingIntent
 * from the stored status and is null when the status has none.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

/** A Play services call failed in a way the user can fix with the status's resolution. */
public final class ResolvableStatusException extends StatusException {

    public ResolvableStatusException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() {
        return status.getResolution();
    }
}
