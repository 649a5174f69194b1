/*
 * Waits for the platform to offer a network: onAvailable stores the network and opens a one-shot
 * latch, which a caller blocks on for up to the stored timeout.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import j$.time.Duration;

import java.util.concurrent.CountDownLatch;

final class AvailableNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final Duration timeout;
    public volatile Network network;
    public final CountDownLatch latch = new CountDownLatch(1);

    public AvailableNetworkCallback(Duration timeout) {
        this.timeout = timeout;
    }

    @Override
    public void onAvailable(Network network) {
        this.network = network;
        latch.countDown();
    }
}
