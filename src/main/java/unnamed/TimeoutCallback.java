/*
 * On timeout, sends TUNNEL_START_TIMEOUT for its network. compareAndSet on the fired flag, shared
 * with the creator, lets only the first side to set the flag act.
 */
package unnamed;

import android.net.Network;

import java.util.concurrent.atomic.AtomicBoolean;

final class TimeoutCallback implements Callback {
    final AtomicBoolean fired;
    final ProbeSession boring;
    final Network network;

    public TimeoutCallback(AtomicBoolean fired, ProbeSession boring, Network network) {
        this.fired = fired;
        this.boring = boring;
        this.network = network;
    }

    @Override
    public void onTimeout() {
        if (fired.compareAndSet(false, true)) {
            boring.listener.sendNetworkFailure(network,
                    DisconnectReason.TUNNEL_START_TIMEOUT);
        }
    }
}
