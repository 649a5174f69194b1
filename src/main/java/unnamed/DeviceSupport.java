/*
 * Gates the connectivity test on the platform's API level.
 */
package unnamed;

import android.os.Build;

/** Whether the device can run the connectivity test. */
public final class DeviceSupport {
    private DeviceSupport() {
    }

    /** The test binds its probes to networks and reads their capabilities, as on Q (29) and up. */
    public static boolean isSupported() {
        // Any device below API 29 gives false, whatever its hardware.
        return Build.VERSION.SDK_INT >= 29;
    }
}
