/*
 * Records one status per instance, together with the Looper it belongs to.
 */
package unnamed;

import android.os.Looper;

/**
 * A service call's status, bound to the looper whose thread reports it; it is delivered once.
 */
public final class LooperStatusResult {
    public final Looper looper;
    private Object status;
    private boolean delivered;

    public LooperStatusResult(Looper looper) {
        this.looper = looper;
    }

    /**
     * Synchronized, so when two calls race exactly one stores its result and the other throws
     * IllegalStateException.
     */
    public synchronized void deliver(Object result) {
        if (delivered) {
            throw new IllegalStateException("Result already delivered");
        }
        delivered = true;
        status = result;
    }
}
