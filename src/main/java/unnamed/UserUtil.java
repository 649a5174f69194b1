/*
 * Decides who may opt in to the Wi-Fi Assistant and picks the start-up action for other
 * broadcasts, both by delegating to checks and launchers outside this class.
 */
package unnamed;

import android.content.Context;

/** Which users may use the Wi-Fi Assistant, and start-up handling for it. */
public final class UserUtil {
    private UserUtil() {
    }

    /** Only the primary (system) user may opt in to the Wi-Fi Assistant. */
    public static boolean canOptIn(Context context) {
        return SystemUserUtil.isCallerSystemUser(context);
    }

    /**
     * Handles a broadcast other than a network event (such as the device booting or the app being
     * updated): where the Wi-Fi Assistant can work, its watch on Wi-Fi networks is registered again
     * (it does not outlive a reboot); the components are brought up to date either way.
     */
    public static void handleUnknown(Context context) {
        // Exactly one of the two calls runs per broadcast, chosen by availability at the time of
        // the call.
        if (Availability.isAvailable(context)) {
            ChellLauncher.launch(context);
        } else {
            ChellUtils.syncComponents(context);
        }
    }
}
