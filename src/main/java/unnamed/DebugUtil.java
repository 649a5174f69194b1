/*
 * Reports, from android.os.Build, whether the device runs an engineering or userdebug system
 * image.
 */
package unnamed;

import android.os.Build;

/** Facts about the build of the device. */
public final class DebugUtil {
    private DebugUtil() {
    }

    /** Whether the system image is a debug build ("eng" or "userdebug"). */
    public static boolean isDebugBuild() {
        // Calling equals on the literals keeps a null Build.TYPE from throwing, and a "user" build
        // gives false.
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
