/*
 * Checks a permission against this process's own pid and uid through Context.checkPermission.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

/** Permission checks for this process. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkSelfPermission(Context context, String permission) {
        // Rejects null up front with a named message rather than passing it on to checkPermission.
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
