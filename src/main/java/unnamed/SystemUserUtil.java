/*
 * Static checks on permissions, the current user and VNM state, plus a helper that verifies the
 * binder calling UID. The VNM checks go through VnmManagerHolder's optional instance, so before a
 * holder exists they report an empty Optional or false.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Process;
import android.os.UserManager;
import android.util.Log;

import j$.util.Optional;

/** Utils for checking the calling user, permissions and VNM state. */
public final class SystemUserUtil {

  private static volatile boolean initialized;
  public static final Splitter COMMA_SPLITTER = Splitter.on(',');

  public static boolean hasPermissions(Context context, String... permissions) {
    for (String permission : permissions) {
      // 0 is PERMISSION_GRANTED. The first permission that is not granted ends the loop, and an
      // empty list returns true.
      if (PermissionUtil.checkSelfPermission(context, permission) != 0) {
        return false;
      }
    }
    return true;
  }

  public static Optional findVnmConfig() {
    return VnmManagerHolder.getInstanceOptional()
        .map(VnmFunctions.TO_CONFIG);
  }

  public static boolean isVnmEnabled() {
    // Returns false when there is no holder, no config, or no mapped value.
    return (Boolean) findVnmConfig().map(VnmFunctions.IS_VNM_ENABLED).orElse(false);
  }

  public static boolean isCallerSystemUser(Context context) {
    UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    if (userManager == null) {
      // Without a UserManager the caller is treated as the system user.
      return true;
    }
    // Where the direct check is unsupported, the user whose serial number is 0 is taken as the
    // system user.
    return BuildInfo2.supportsSystemUserCheck()
        ? userManager.isSystemUser()
        : userManager.getSerialNumberForUser(Process.myUserHandle()) == 0L;
  }

  public static void runWithCallingUid(UidVerifier snapshot) {
    // The UID is read once before the try, so the retry verifies the same UID.
    int callingUid = Binder.getCallingUid();
    try {
      snapshot.forUid(callingUid).verify();
    } catch (SecurityException e) {
      // The check is retried once, since it can fail spuriously.
      snapshot.forUid(callingUid).verify();
      // This is reached only when the retry passes. If the retry throws too, the exception leaves
      // the method and nothing is logged.
      Log.e("GoogleSignatureVerifier", "flaky result", e);
    }
  }

}
