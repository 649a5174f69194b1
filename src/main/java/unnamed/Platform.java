/*
 * A stateless version check that reads Build.VERSION.SDK_INT on every call.
 */
package unnamed;

import android.os.Build;

/** Which app-ops features the platform has. */
public final class Platform {
    private Platform() {
    }

    /** AppOpsManager.setOnOpNotedCallback exists from R (30) on. */
    public static boolean supportsOpNoted() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
