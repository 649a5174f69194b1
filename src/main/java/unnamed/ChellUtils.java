/*
 * Static helpers for the Wi-Fi Assistant: checks through the system services whether Wi-Fi is
 * enabled and whether it is connected, and a sync that asks the network-score and VPN-start
 * receivers to update their enabled state.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.google.android.apps.gcs.chell.receiver.VpnServiceStartingReceiver;
import com.google.android.apps.gcs.receiver.NetworkScoreReceiver;

/** Wi-Fi state and component state of the Wi-Fi Assistant. */
public final class ChellUtils {
    private ChellUtils() {
    }

    /** Returns the Wi-Fi manager; callSite only tells the callers apart in the code. */
    public static WifiManager getWifiManager(Context context, int callSite) {
        // Uses the application context's service, so the manager is not bound to the caller's
        // context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context, 0);
        // A missing Wi-Fi service counts as Wi-Fi being disabled.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Whether some Wi-Fi network is connected, default or not. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service, Wi-Fi is reported as not connected.
        if (connectivityManager == null) {
            return false;
        }
        // Scans every network, not just the default one, so Wi-Fi counts even when another network
        // is the default. A network must have the Wi-Fi transport and a connected NetworkInfo.
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            NetworkInfo info = connectivityManager.getNetworkInfo(network);
            // Either lookup can return null for a network that went away during the scan, and that
            // network is skipped.
            if (capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && info != null
                    && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the receivers that depend on the Wi-Fi Assistant state (network scores, VPN start)
     * to their enabled or disabled state.
     */
    public static void syncComponents(Context context) {
        Context appContext = context.getApplicationContext();
        // Both receivers get the application context and each works out its own state; this method
        // only triggers them.
        NetworkScoreReceiver.updateEnabledState(appContext);
        VpnServiceStartingReceiver.updateVpnState(appContext);
    }
}
