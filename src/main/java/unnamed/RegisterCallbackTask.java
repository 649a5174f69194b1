/*
 * Re-registers the manager's network callback, but only once the change-wifi-state listener exists
 * and a suggestion config is set.
 */
package unnamed;

public final class RegisterCallbackTask extends WifiRunnable {
    public RegisterCallbackTask(WifiSuggestionManager manager) {
        super(manager);
    }

    @Override
    public final void run() {
        WifiSuggestionManager cellularManager = manager;
        if (cellularManager.wifiStateListener != null && cellularManager.suggestionConfig != null) {
            WifiNetworkCallback.register(cellularManager);
        }
    }
}
