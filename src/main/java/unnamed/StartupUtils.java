/*
 * Gates start-up timing on API level 24, and runs tasks later on the main thread through one
 * Handler made on first use.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Support for timing the app's start-up. */
public final class StartupUtils {
    private static volatile Handler mainHandler;

    private StartupUtils() {
    }

    /** Start-up timing needs the process start time, which the platform gives from N (24) on. */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** Runs the task on the main thread after the current work there. */
    public static void post(Runnable task) {
        // The Handler is bound to the main looper, so posted tasks run on the main thread
        // whichever thread calls post.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
