/*
 * Compares the device's API level with a required one; for example isAtLeast(23) is true on API 23
 * and false on API 22.
 */
package unnamed;

import android.os.Build;

/** Tests on the platform version the app runs on. */
public final class SdkChecks {

    private SdkChecks() {}

    /** Whether the platform API level is at least the given one. */
    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
