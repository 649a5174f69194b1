/*
 * A static helper that queues tasks on the main looper through one Handler created when the class
 * loads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class UiThreadPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadPoster() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
