/*
 * Turns each of the three app-op callbacks into one warning log entry. The callback thread
 * captures a Throwable to record its stack, and the logging itself then runs on the monitor's
 * executor.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;

/** Logs each app op noted for this app (permission usage), with the op and its attribution tag. */
public final class AppOpListener extends AppOpsManager.OnOpNotedCallback {
    public final AppOpsMonitor tracker;

    public AppOpListener(AppOpsMonitor tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onNoted(SyncNotedAppOp op) {
        log("noted", op.getOp(), op.getAttributionTag());
    }

    @Override
    public final void onSelfNoted(SyncNotedAppOp op) {
        log("self-noted", op.getOp(), op.getAttributionTag());
    }

    @Override
    public final void onAsyncNoted(AsyncNotedAppOp op) {
        log("async-noted", op.getOp(), op.getAttributionTag());
    }

    private void log(String kind, String op, String attributionTag) {
        // The Throwable is created on the calling thread so that its stack trace shows where the
        // op was noted; creating it inside the lambda would record the executor's stack instead.
        Throwable where = new Throwable("op " + op + " " + kind);
        // Handing the log write to the monitor's executor lets the callback return without waiting
        // for it.
        tracker.executor.execute(
                () -> LogDelegate.logWarningWithThrowable(
                        "PermissionUsage", where, "App op %s %s (attribution tag %s)", op, kind, attributionTag));
    }
}
