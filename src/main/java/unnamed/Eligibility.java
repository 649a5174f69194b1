/*
 * Decides from the current user and its account whether the connectivity test may run.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

/** Whether this user may run the core library's connectivity test. */
public final class Eligibility {
    private Eligibility() {
    }

    /** Only the system user with a GCS account runs the test. */
    public static boolean isEligible(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        // A missing UserManager counts as not eligible, and because && stops early, the account is
        // looked up only for the system user.
        return userManager != null && userManager.isSystemUser() && AccountUtil.getAccount(context) != null;
    }
}
