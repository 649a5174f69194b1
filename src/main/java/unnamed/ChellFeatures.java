/*
 * Static feature checks for the Wi-Fi Assistant VPN.
 */
package unnamed;

import android.content.Context;

/** Which optional parts of the Wi-Fi Assistant VPN this device runs. */
public final class ChellFeatures {
    private ChellFeatures() {
    }

    /** The device-idle receiver of the VPN service: doze exists from M. */
    public static boolean hasConditionalReceiver(Context context) {
        // Depends only on the API level; the context is never read.
        return BuildInfo2.isAtLeastM();
    }
}
