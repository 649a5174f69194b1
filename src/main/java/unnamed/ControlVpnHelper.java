/*
 * Offers a lazily created singleton and static helpers. They check the CONTROL_VPN permission,
 * authorize the VPN when it is held, give the action icon, and clear the bridge-started preference
 * when the service is destroyed.
 */
package unnamed;

import android.content.Context;
import android.net.VpnService;

/**
 * The control-VPN permission (android.permission.CONTROL_VPN), with which the app may authorize
 * its own VPN without the user's consent dialog.
 */
public final class ControlVpnHelper {
    private static volatile ControlVpnHelper instance;

    private ControlVpnHelper() {
    }

    public static ControlVpnHelper getInstance() {
        // Double-checked locking on the volatile field makes concurrent first calls share one
        // instance.
        if (instance == null) {
            synchronized (ControlVpnHelper.class) {
                if (instance == null) {
                    instance = new ControlVpnHelper();
                }
            }
        }
        return instance;
    }

    public static boolean hasControlVpn(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return PermissionUtil.checkSelfPermission(context, "android.permission.CONTROL_VPN") == 0;
    }

    /** The icon of the notification action that turns the VPN on. */
    public static int getActionIcon() {
        return R.drawable.ic_vpn_key;
    }

    /** Authorizes the service's VPN up front when the app holds the control-VPN permission. */
    public static void initialize(Context service) {
        // Without the permission this method does nothing.
        if (hasControlVpn(service)) {
            VpnService.prepareAndAuthorize(service);
        }
    }

    /** The bridge VPN service is gone, so it no longer counts as started. */
    public static void onBridgeServiceDestroyed(Context service) {
        // The preference is cleared however the service ended, so later reads do not find it still
        // marked as started.
        ChellPrefs.bridgeVpnStarted.set(false);
    }
}
