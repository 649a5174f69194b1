/*
 * Turns the platform's connection info into an Optional, mapping a missing manager, a null info or
 * a network id of -1 to empty.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import j$.util.Optional;

/** Reads the device's current Wi-Fi connection. */
public final class WifiInfoProvider {
    private WifiInfoProvider() {
    }

    /** The connection Wi-Fi is on, or empty when Wi-Fi is off or not connected to a network. */
    public static Optional getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // getConnectionInfo gives an info even with no connection; a network id of -1 marks that
        // case.
        if (info == null || info.getNetworkId() == -1) {
            return Optional.empty();
        }
        return Optional.of(info);
    }
}
