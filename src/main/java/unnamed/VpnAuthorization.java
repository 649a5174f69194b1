/*
 * Decides consent by VpnService.prepare, which returns null once the app is prepared.
 */
package unnamed;

import android.content.Context;
import android.net.VpnService;

/** Makes sure the app may establish its VPN before the VPN service is started. */
public final class VpnAuthorization {
    private VpnAuthorization() {
    }

    /**
     * Passes when the user consented to the app's VPN; with the control-VPN permission the app
     * authorizes itself first. Throws when the VPN stays unauthorized.
     */
    public static void authorize(Context context) throws VpnNotAuthorizedException {
        if (VpnService.prepare(context) == null) {
            return;
        }
        // Without the permission the app cannot authorize itself, so it goes straight to the
        // throw.
        if (ControlVpnHelper.hasControlVpn(context)) {
            VpnService.prepareAndAuthorize(context);
            // prepare is asked again after authorizing, so only a confirmed grant returns
            // normally.
            if (VpnService.prepare(context) == null) {
                return;
            }
        }
        throw new VpnNotAuthorizedException();
    }
}
