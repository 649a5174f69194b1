/*
 * Reports that the wifi-state permission is missing. If a ChangeWifiStateListener is registered,
 * it unregisters the network callback, passes the thread check, increments a named counter and
 * logs the same error name.
 */
package unnamed;

import android.content.Context;

public final class AutoWifiPermissionTask extends WifiRunnable {
    public AutoWifiPermissionTask(final WifiSuggestionManager controller) {
        super(controller);
    }

    @Override
    public final void run() {
        // A null listener means no watch is active, so the task does nothing.
        if (this.manager.wifiStateListener == null) {
            return;
        }
        WifiNetworkCallback.unregister(this.manager);
        final WifiSuggestionManager manager = this.manager;
        ApiLoader.checkThread();
        ClearcutTracker.getInstance(manager.context).incrementCounter("AUTO_WIFI_WIFI_STATE_PERMISSIONS_NOT_GRANTED");
        InMemoryLogs.logWithTag("AutoWifiCallback", "Auto-Wifi lib Error: %s", "AUTO_WIFI_WIFI_STATE_PERMISSIONS_NOT_GRANTED");
    }
}
