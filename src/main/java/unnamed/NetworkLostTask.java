/*
 * When the lost network equals the recorded connected network, clears that record and posts a
 * type-16 notification for it. The loss of any other network is ignored.
 */
package unnamed;

import android.net.Network;

public final class NetworkLostTask extends WifiRunnable {
    public NetworkLostTask(final WifiSuggestionManager controller, final Network network) {
        super(controller, network);
    }

    @Override
    public final void run() {
        final Network connectedNetwork = (Network) this.arg;
        if (!connectedNetwork.equals(this.manager.connectedNetwork)) {
            return;
        }
        final WifiSuggestionManager manager = this.manager;
        manager.connectedNetwork = null;
        final Object callbackTarget = manager.dependencies.callbackTarget;
        UiThreadPoster.post(new NetworkNotification(connectedNetwork, 16));
    }
}
