/*
 * Guards blocking methods by comparing the calling thread with the main looper's thread.
 */
package unnamed;

import android.os.Looper;

/** Checks that blocking work is not done on the main thread. */
public final class BackgroundChecks {

    private BackgroundChecks() {}

    /** Throws when called on the main thread. */
    public static void assertNotMainThread() {
        // Threads are compared by identity, so every other thread passes, other looper threads
        // included.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
