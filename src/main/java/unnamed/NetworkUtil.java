/*
 * Helpers over the current Wi-Fi connection and the Wi-Fi Assistant opt-in. isNetworkUsable first
 * matches the SSID reported by WifiHelper, then finds the connected Wi-Fi Network through
 * ConnectivityManager and lets BuildInfo2 judge it. The opt-in is read from ChellPrefs and written
 * through WifiAssistantToggle followed by ChellUtils.syncComponents.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.google.android.apps.gcs.receiver.WifiAssistantToggle;

/** The Wi-Fi Assistant's view of the current network and of the user's opt-in. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** Returns the SSID without the quotes the platform puts around it. */
    public static String formatSsid(String ssid) {
        // The length check keeps a lone quote from being treated as a pair: "\"" is returned as
        // is, while "\"Home\"" becomes Home.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Returns the connected Wi-Fi network, or null. */
    public static Network getConnectedNetwork(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        // The first network in getAllNetworks order with Wi-Fi transport and a connected
        // NetworkInfo wins; if either lookup returns null, that network is skipped.
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            NetworkInfo info = connectivityManager.getNetworkInfo(network);
            if (capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && info != null
                    && info.isConnected()) {
                return network;
            }
        }
        return null;
    }

    /** Whether the user turned the Wi-Fi Assistant on. */
    public static boolean isChellEnabled(Context context) {
        // An unset preference (null) reads as not enabled.
        return Boolean.TRUE.equals(ChellPrefs.wifiAssistantEnabled.get());
    }

    /**
     * Whether the Wi-Fi connection is to the given SSID and its network can carry traffic now;
     * callSite only tells the callers apart in the code.
     */
    public static boolean isNetworkUsable(Context context, String ssid, int callSite) {
        WifiInfo info = WifiHelper.getWifiInfo(context, callSite);
        // The SSID is compared exactly with getSSID(), so the caller must pass it in that same
        // form, not the unquoted result of formatSsid.
        if (info == null || !TextUtils.equals(info.getSSID(), ssid)) {
            return false;
        }
        Network network = getConnectedNetwork(context);
        // The connected Wi-Fi network must also exist at this moment; without one the answer is
        // false.
        return network != null && BuildInfo2.isNetworkUsable(context, network);
    }

    /** Records that the user opted in: the Wi-Fi Assistant is turned on. */
    public static void markOptedIn(Context context) {
        WifiAssistantToggle.enable(context);
        ChellUtils.syncComponents(context);
    }
}
