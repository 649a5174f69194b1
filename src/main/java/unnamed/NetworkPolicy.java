/*
 * Static checks on the default network that reach ConnectivityManager through the context stored
 * in Flag. When that context or service is missing, every check answers false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Whether the process's default network can be used now and whether it is metered, read through
 * the process context the flags use.
 */
public final class NetworkPolicy {
    private NetworkPolicy() {
    }

    /** True when the default network is up and offers internet access. */
    public static boolean hasConnection() {
        ConnectivityManager manager = connectivityManager();
        // No context or no connectivity service counts as no connection rather than as an error.
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        // A network counts only if the platform still has capabilities for it and they include
        // internet. Validation is not required.
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** True when traffic on the default network may cost the user money. */
    public static boolean isMetered() {
        ConnectivityManager manager = connectivityManager();
        // Without a manager this reports the network as unmetered.
        return manager != null && manager.isActiveNetworkMetered();
    }

    private static ConnectivityManager connectivityManager() {
        Context context = Flag.context;
        return context == null ? null : context.getSystemService(ConnectivityManager.class);
    }
}
