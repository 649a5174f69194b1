/*
 * Turns notification delegation on or off for the delegate package. Afterwards it always completes
 * the source with a null result, so whoever waits on it is released.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Sets whether Google Play services may post this app's notifications on its behalf (notification
 * delegation, API 29 and up), then completes the source. Kind 0 is the only kind.
 */
public final class BuildChecker implements Runnable {
    private static final String DELEGATE_PACKAGE = "com.google.android.gms";

    private final Context context;
    private final boolean enabled;
    private final CompletionSource completionSource;

    public BuildChecker(Context context, boolean enabled, CompletionSource completionSource, int kind) {
        this.context = context;
        this.enabled = enabled;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        try {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (enabled) {
                manager.setNotificationDelegate(DELEGATE_PACKAGE);
            } else if (DELEGATE_PACKAGE.equals(manager.getNotificationDelegate())) {
                // Reached only when the current delegate is this package, so a delegate set to any
                // other package is left in place.
                manager.setNotificationDelegate(null);
            }
        } finally {
            // Runs in finally, so the source completes even when a manager call throws; that
            // exception still propagates.
            completionSource.setResult(null);
        }
    }
}
