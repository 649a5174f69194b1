/*
 * Abstract contract for a call's result: a caller either blocks in await or registers a
 * ResultCallback whose onResult receives the Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** The result of a Play services call, delivered once when it is ready. */
public abstract class PendingResult {

    /** Waits for the result. */
    public abstract Status await();

    /** Has the callback told of the result when it is ready. */
    public abstract void setResultCallback(ResultCallback callback);

    /** Hears a call's result. */
    public interface ResultCallback {
        void onResult(Status status);
    }
}
