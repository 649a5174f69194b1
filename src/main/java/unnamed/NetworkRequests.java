/*
 * Asks the platform for a network matching one of three fixed requests and waits for it
 * synchronously. requestNetwork registers an AvailableNetworkCallback, blocks on its latch up to
 * the timeout, then always unregisters it. getNetwork and the mode-based overload only choose
 * which request to use, and releaseNetworkRequest unregisters a callback it is given.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

public final class NetworkRequests {

    /**
     * Same as wifiRequest, except that capability 14 is removed from the request, so matching
     * networks need not have it.
     */
    public static final NetworkRequest meteredWifiRequest = new NetworkRequest.Builder()
            .removeCapability(14).addCapability(12)
            .addCapability(15).addTransportType(1).build();
    public static final FluentLogger logger = FluentLogger.forName(
            "com/google/android/libraries/vpn/gcs/core/common/networking/NetworkRequests");
    /**
     * Differs from wifiRequest only in transport type: 0 here, 1 there.
     */
    public static final NetworkRequest cellularRequest = new NetworkRequest.Builder()
            .addCapability(12).addCapability(15)
            .addTransportType(0).build();
    public static final NetworkRequest wifiRequest = new NetworkRequest.Builder()
            .addCapability(12).addCapability(15)
            .addTransportType(1).build();
    private static volatile NetworkRequests instance;

    public static Network requestNetwork(Context context, NetworkRequest request, Duration timeout) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
        final AvailableNetworkCallback callback = new AvailableNetworkCallback(timeout);
        // Registration comes before the wait, so the callback can fire while this thread blocks.
        connMgr.requestNetwork(request, callback);

        Network network = null;

        try {
            // A false return means the timeout passed with no network, which leaves network null;
            // an interrupt also ends the wait with null.
            if (callback.latch.await(callback.timeout.toMillis(), TimeUnit.MILLISECONDS)) {
                network = callback.network;
            }
        } catch (InterruptedException e) {
        } finally {
            // Runs on success, timeout and interrupt alike, so the request never outlives this
            // call.
            connMgr.unregisterNetworkCallback(callback);
        }

        return network;
    }

    public static NetworkRequests getInstance() {
        NetworkRequests localRef = instance;
        if (localRef == null) {
            synchronized (NetworkRequests.class) {
                if (instance == null) {
                    instance = new NetworkRequests();
                }
            }
            localRef = instance;
        }
        return localRef;
    }

    private NetworkRequests() {
    }

    public Network getNetwork(Context context, Duration timeout, boolean isMetered) {
        if (isMetered) {
            return requestNetwork(context, meteredWifiRequest, timeout);
        }
        return requestNetwork(context, wifiRequest, timeout);
    }

    public void releaseNetworkRequest(Context context, ConnectivityManager.NetworkCallback callback) {
        String msg = "Releasing callback request";
        logger.atInfo().withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/common/networking/NetworkRequests",
                        "releaseNetworkRequest", 128,"NetworkRequests.java")
                .log(msg);
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            // The platform throws IllegalArgumentException for a callback that is not registered;
            // that case is logged as severe and swallowed.
            connMgr.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException e) {
            LogHelper.logWithCause(logger.atSevere(), "Failed to release request for untrusted network",
                    "com/google/android/libraries/vpn/gcs/core/common/networking/NetworkRequests",
                    "releaseNetworkRequest", '\u0086', "NetworkRequests.java", e);
        }
    }

    /** Asks for a cellular network (mode 1) or a Wi-Fi one, waiting up to the timeout; null when none comes. */
    public Network requestNetwork(Context context, Duration timeout, int mode) {
        return requestNetwork(context, mode == 1 ? cellularRequest : wifiRequest, timeout);
    }
}
