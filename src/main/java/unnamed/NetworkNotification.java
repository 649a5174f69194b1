/*
 * A runnable that writes one log line about a lost Passpoint network each time it runs.
 */
package unnamed;

import android.net.Network;

/** Posted when the recorded Passpoint network is lost (kind 16); logs the loss. */
public final class NetworkNotification implements Runnable {
    private final Network network;
    private final int kind;

    public NetworkNotification(Network network, int kind) {
        this.network = network;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The network fills the %s, so its toString text is what appears in the line.
        InMemoryLogs.logWithTag("AutoWifiCallback", "Passpoint network : %s lost", network);
    }
}
