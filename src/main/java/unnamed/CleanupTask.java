/*
 * Unregisters the wifi-state listener, the status listener and the network callback, but only when
 * the manager no longer holds a suggestion config; otherwise it does nothing.
 */
package unnamed;

public final class CleanupTask extends WifiRunnable {
    public CleanupTask(final WifiSuggestionManager controller) {
        super(controller);
    }

    @Override
    public final void run() {
        if (this.manager.suggestionConfig == null) {
            ChangeWifiStateListener.unregisterListener(this.manager);
            WifiSuggestionStatusListener.unregisterListener(this.manager);
            WifiNetworkCallback.unregister(this.manager);
        }
    }
}
