/*
 * Tells whether the current user has not yet unlocked the device since boot, which can only be the
 * case on API 24 and later.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/** Tests on the state of a context. */
public final class ContextChecks {

    private ContextChecks() {}

    /**
     * Whether only device-protected storage can be used: the user has not unlocked the device since
     * boot (direct boot).
     */
    public static boolean isRestricted(Context context) {
        // isUserUnlocked exists from API 24 (N). Earlier versions have no direct boot, so they
        // never count as restricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        // A missing UserManager counts as unlocked.
        return userManager != null && !userManager.isUserUnlocked();
    }
}
