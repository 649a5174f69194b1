/*
 * Gates features on Build.VERSION.SDK_INT. Each check is true from its level upward and false on
 * older releases, so callers can skip the feature there.
 */
package unnamed;

import android.os.Build;

/** Which platform features the running Android release has, by its API level. */
public final class BuildVersionUtil {
    private BuildVersionUtil() {
    }

    /** Passpoint (Hotspot 2.0) networks can be suggested to the platform from R (30) on. */
    public static boolean isHs2Supported() {
        // An SDK_INT of 29 gives false; 30 and above give true.
        return Build.VERSION.SDK_INT >= 30;
    }

    /** Carrier-merged Wi-Fi, which the avoid-Wi-Fi handling acts on, exists from S (31) on. */
    public static boolean isAvoidWifiSupported() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /** From O (26) on, a service started in the background must go to the foreground. */
    public static boolean requiresForegroundService() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
