/*
 * Single callback that receives the Status of a failed connection attempt.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** Hears when a Play services client can't connect. */
public interface ConnectionFailedListener {

    void onConnectionFailed(Status result);
}
