/*
 * Watches the change-wifi-state app-op for a WifiSuggestionManager and turns each change into a
 * GRANTED or REVOKED event on the manager's task runner. unregisterListener stops the watch and
 * clears the manager's reference.
 */
package unnamed;

import android.app.AppOpsManager;

public final class ChangeWifiStateListener implements AppOpsManager.OnOpChangedListener {
    private final WifiSuggestionManager owner;
    public static final int DEFAULT_FLAGS = 0;

    public ChangeWifiStateListener(final WifiSuggestionManager owner) {
        this.owner = owner;
    }

    /**
     * Must pass the thread check. When no listener is stored it returns early, so calling it twice
     * is harmless.
     */
    static void unregisterListener(final WifiSuggestionManager controller) {
        ApiLoader.checkThread();
        final ChangeWifiStateListener wifiStateListener = controller.wifiStateListener;
        if (wifiStateListener == null) {
            return;
        }
        controller.appOpsManager.stopWatchingMode(wifiStateListener);
        controller.wifiStateListener = null;
        AutoWifiHelper.logDebug("Unregistered ChangeWifiStateListener");
    }

    @Override
    public final void onOpChanged(final String op, final String packageName) {
        // Other ops are ignored. For this op the permission is re-checked instead of being
        // inferred from the callback.
        if (!"android:change_wifi_state".equals(op)) {
            return;
        }
        final WifiSuggestionManager owner = this.owner;
        if (WifiPermissionChecker.getInstance().isChangeWifiStateAllowed(owner.context, owner.appOpsManager)) {
            this.owner.taskRunner.dispatch(WifiEvent.CHANGE_WIFI_STATE_GRANTED);
            return;
        }
        this.owner.taskRunner.dispatch(WifiEvent.CHANGE_WIFI_STATE_REVOKED);
    }
}
