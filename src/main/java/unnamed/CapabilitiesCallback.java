/*
 * Captures the capabilities of one given network. Updates for other networks are ignored, and the
 * first matching update opens the latch that a caller waits on with the stored timeout and unit.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CapabilitiesCallback extends ConnectivityManager.NetworkCallback {

    public final long timeout;
    private final Network network;
    public final TimeUnit unit;
    public final CountDownLatch latch;
    public volatile NetworkCapabilities capabilities;

    public CapabilitiesCallback(Network network, long timeout, TimeUnit unit)
    {
        super(1);
        this.latch = new CountDownLatch(1);
        this.network = network;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void onCapabilitiesChanged(Network changedNetwork, NetworkCapabilities newCapabilities) {
        // Later matching updates still replace capabilities, but by then the latch is already at
        // zero.
        if (changedNetwork.equals(this.network)) {
            this.capabilities = newCapabilities;
            this.latch.countDown();
        }

    }
}
