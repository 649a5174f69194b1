package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/** Checks for wifi related permissions. */
public final class WifiPermissionChecker {
  private static final String[] locationPermissions =
      new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
  public static final String[] wifiPermissions = new String[] {
            "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE"};
  private static volatile WifiPermissionChecker instance;

  private WifiPermissionChecker() {}

  /** Returns the singleton instance. */
  public static WifiPermissionChecker getInstance() {
    if (instance == null) {
      synchronized (WifiPermissionChecker.class) {
        if (instance == null) {
          instance = new WifiPermissionChecker();
        }
      }
    }

    return instance;
  }

  /** Checks whether the application has all given permissions. */
  public static boolean hasAllPermissions(Context context, String... permissions) {
    for(int index = 0; index < permissions.length; ++index) {
      // Returns false at the first permission that is not granted; an empty list gives true.
      if (PermissionUtil.checkSelfPermission(context, permissions[index]) != 0) {

        return false;
      }
    }

    return true;
  }

  public final boolean isChangeWifiStateAllowed(Context context, AppOpsManager appOpsManager) {
    // Only a mode of 0 counts as allowed; the check does not throw on failure.
    return appOpsManager.unsafeCheckOpNoThrow("android:change_wifi_state", context.getApplicationInfo().uid, context.getPackageName()) == 0;
  }

  public final boolean hasLocationPermissions(Context context) {
    return hasAllPermissions(context, locationPermissions);
  }

  /**
   * Whether the app may listen to Wi-Fi networks with their details: the location permissions
   * are granted and the fine location app op allows it (mode 0).
   */
  public final boolean hasPermissionsToListenNetwork(Context context, AppOpsManager appOpsManager) {
    return hasLocationPermissions(context)
        && appOpsManager.unsafeCheckOpNoThrow("android:fine_location", context.getApplicationInfo().uid, context.getPackageName()) == 0;
  }
}
