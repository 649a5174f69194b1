/*
 * Runs work on the main thread: at once when the caller is already on it, otherwise by posting to
 * the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (handler) thread. */
public final class DialerCallBase {
    /**
     * Created at class load on the main looper, so any thread can post through it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DialerCallBase() {
    }

    /** Runs the work now when called on the main thread, else posts it to the front of its queue. */
    public static void runOnHandlerThreadImmediate(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the work is done before the method returns and any exception
            // reaches the caller.
            work.run();
        } else {
            // Posting at the front puts the work ahead of messages already queued, and the call
            // returns before the work runs.
            mainHandler.postAtFrontOfQueue(work);
        }
    }
}
