/*
 * Static platform queries plus a lazily created singleton that holds no state of its own.
 * getVpnNetwork scans every network the connectivity service reports and picks a VPN owned by this
 * app's uid.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Process;

/** Platform facts the diagnostics need: the release level and this app's own VPN network. */
public final class PlatformUtil {
    private static volatile PlatformUtil instance;

    private PlatformUtil() {
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check under the lock keeps two racing first calls from making two instances.
     */
    public static PlatformUtil getInstance() {
        if (instance == null) {
            synchronized (PlatformUtil.class) {
                if (instance == null) {
                    instance = new PlatformUtil();
                }
            }
        }
        return instance;
    }

    /** Whether the platform is R (30) or later, which has Passpoint suggestions. */
    public static boolean isNewPlatform() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /** Returns the VPN network this app runs, or null when it runs none. */
    public static Network getVpnNetwork(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service no VPN can be found.
        if (connectivityManager == null) {
            return null;
        }
        for (Network network : connectivityManager.getAllNetworks()) {
            // Capabilities can be null for a network that went away after getAllNetworks; such
            // networks are skipped.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            // VPNs run by other apps fail the uid check, and when several match, the first one
            // found is returned.
            if (capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    && capabilities.getOwnerUid() == Process.myUid()) {
                return network;
            }
        }
        return null;
    }
}
