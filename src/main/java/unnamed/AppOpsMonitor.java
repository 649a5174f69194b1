/*
 * Plain shared state for an op-noted callback. Callers must hold lock while reading or writing
 * callbackSet, because the class itself enforces nothing.
 */
package unnamed;

import android.app.AppOpsManager;

import java.util.concurrent.Executor;

/**
 * The app's op-noted callback state: the app-ops service, the executor the callback runs on, and
 * whether the callback is set (guarded by the lock).
 */
public final class AppOpsMonitor {
    public final Object lock = new Object();
    public final AppOpsManager ops;
    public final Executor executor;
    public boolean callbackSet;

    public AppOpsMonitor(AppOpsManager ops, Executor executor) {
        this.ops = ops;
        this.executor = executor;
    }
}
