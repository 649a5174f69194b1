/*
 * Gates the assistant on a chosen account and on device support, then launches it; the singleton
 * holds no state and the work is done in static methods.
 */
package unnamed;

import android.content.Context;

/** Turns the Wi-Fi Assistant on where it is available. */
public final class WfaManager {
    private static volatile WfaManager instance;

    private WfaManager() {
    }

    public static WfaManager getInstance() {
        // Double-checked: the volatile field is read again under the lock, so only one instance is
        // made.
        if (instance == null) {
            synchronized (WfaManager.class) {
                if (instance == null) {
                    instance = new WfaManager();
                }
            }
        }
        return instance;
    }

    /** The assistant needs a chosen account, since its VPN runs for that account. */
    public static boolean isWfaAvailable(Context context) {
        return AccountUtil.getAccount(context) != null;
    }

    /**
     * Starts the assistant's watch on Wi-Fi networks and brings its receivers up to date; false,
     * with nothing changed, where the assistant is not available.
     */
    public static boolean enableWfa(Context context) {
        // The account is checked first, so support is not asked about without one; either failure
        // logs and returns before launching.
        if (!isWfaAvailable(context) || !ChellState.isSupported(context)) {
            LogDelegate.logWarning("Chell", "Wi-Fi Assistant not available");
            return false;
        }
        ChellLauncher.launch(context);
        return true;
    }
}
