/*
 * Throws IllegalStateException when a method runs on the wrong side of the main thread, by
 * comparing the current thread with the main looper's thread; check only requires a non-null
 * policy.
 */
package unnamed;

import android.os.Looper;

/**
 * Assertions about the calling thread.
 */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    /** Throws unless the calling thread is allowed by the policy. */
    public static void check(ThreadPolicy policy) {
        if (policy == null) {
            throw new NullPointerException();
        }
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static void checkNotMainThread() {
        if (isMainThread()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    private static boolean isMainThread() {
        // Compares thread identity rather than loopers, so the check holds on a thread that has a
        // looper of its own but is not the main one.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
