/*
 * Gives builders one place to ask whether the running release needs the wifiMerged value.
 */
package unnamed;

import android.os.Build;

/** Tests on what the platform build requires of flag builders. */
public final class BuildChecks {

    private BuildChecks() {}

    /** Whether the platform has carrier-merged Wi-Fi, so the wifiMerged value must be set (API 31+). */
    public static boolean requiresWifiMerged() {
        // S is API level 31.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
