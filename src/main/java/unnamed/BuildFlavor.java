/*
 * True only for eng and userdebug builds; user and any other build type give false.
 */
package unnamed;

import android.os.Build;

/**
 * The flavor of the build the device runs.
 */
public final class BuildFlavor {
    private BuildFlavor() {
    }

    public static boolean isDebuggable() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
