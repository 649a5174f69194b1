/*
 * Maps a network to a radio access technology using the transport flags reported by the
 * connectivity service.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Tells which radio carries a network. */
final class RadioTypeHelper {
    private RadioTypeHelper() {
    }

    /** Returns WIFI or CELLULAR by the network's transport, UNKNOWN_RAT otherwise or if gone. */
    static RadioAccessTechnology getRadioType(Context context, Network network) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network, a missing connectivity service, or a network the system no longer knows
        // all lead to null capabilities and so to UNKNOWN_RAT.
        NetworkCapabilities capabilities = network == null || connectivityManager == null
                ? null : connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return RadioAccessTechnology.UNKNOWN_RAT;
        }
        // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports
        // WIFI.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return RadioAccessTechnology.WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return RadioAccessTechnology.CELLULAR;
        }
        return RadioAccessTechnology.UNKNOWN_RAT;
    }
}
