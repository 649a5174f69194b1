/*
 * Lazily creates one AppOpsMonitor per process, bound to the app-ops system service and a new
 * single-thread executor.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

import java.util.concurrent.Executors;

/** Holds the process's one app-ops monitor. */
public final class AppOpsHolder {
    private static volatile AppOpsHolder instance;

    public final AppOpsMonitor monitor;

    private AppOpsHolder(Context context) {
        monitor = new AppOpsMonitor(
                (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE),
                Executors.newSingleThreadExecutor());
    }

    public static AppOpsHolder getInstance(Context context) {
        // Double-checked locking: the volatile read skips the lock once the holder exists, and the
        // second check inside the lock stops two racing threads from each building a holder.
        AppOpsHolder local = instance;
        if (local == null) {
            synchronized (AppOpsHolder.class) {
                if (instance == null) {
                    // The application context is stored, so an activity passed in is not kept
                    // alive; once the holder exists, later calls ignore their context.
                    instance = new AppOpsHolder(context.getApplicationContext());
                }
                local = instance;
            }
        }
        return local;
    }
}
