/*
 * Stops the whole feature: unregisters the network callback and both listeners, clears
 * suggestionConfig, removes every suggestion and unregisters the per-package key built by
 * AutoWifiSetupTask. Always returns null.
 */
package unnamed;

public final class TeardownCallable extends WifiTask {
    public TeardownCallable(final WifiSuggestionManager controller) {
        super(controller);
    }

    @Override
    public final Object call() {
        final WifiSuggestionManager manager = this.manager;
        WifiNetworkCallback.unregister(manager);
        ChangeWifiStateListener.unregisterListener(manager);
        WifiSuggestionStatusListener.unregisterListener(manager);
        manager.suggestionConfig = null;
        AutoWifiHelper.ensureInstance();
        AutoWifiHelper.removeAllSuggestions(this.manager);
        this.manager.settings.unregister(AutoWifiSetupTask.buildAutoWifiKey(this.manager.context));
        return null;
    }
}
