/*
 * Holds the system services and the mutable state shared by the suggestion tasks and network
 * callbacks: the current suggestion config, the registered network callback, the connected network
 * and two listeners. Tasks set suggestionConfig and then call registerListeners. That method
 * registers the network callback, then watches the change_wifi_state app op and suggestion
 * connection status. Each listener is only created while its field is null, so repeated calls do
 * not register duplicates.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;


public final class WifiSuggestionManager {
    public final ConnectivityManager connectivityManager;
    public final AppOpsManager appOpsManager;
    final Context context;
    public final WifiManager wifiManager;
    final AutoWifiService taskRunner;
    final ServiceComponent dependencies;
    final SettingsStore settings;
    Network connectedNetwork;
    WifiNetworkCallback networkCallback;
    SuggestionConfig suggestionConfig;
    ChangeWifiStateListener wifiStateListener;
    WifiSuggestionStatusListener connectionStatusListener;

    public WifiSuggestionManager(WifiManagerArgs args) {
        connectivityManager = (ConnectivityManager) args.connectivityManager;
        appOpsManager = (AppOpsManager) args.appOpsManager;
        // Only the application context is stored, and wifiManager is taken from it.
        context = ((Context) args.context).getApplicationContext();
        wifiManager = context.getSystemService(WifiManager.class);
        taskRunner = (AutoWifiService) args.taskRunner;
        dependencies = (ServiceComponent) args.component;
        settings = (SettingsStore) args.settings;
    }

    /**
     * The network callback goes through register on every call, which itself decides whether
     * anything changes; the two listeners are only created while their fields are null.
     */
    final void registerListeners() {
        WifiNetworkCallback.register(this);
        int defaultFlags = ChangeWifiStateListener.DEFAULT_FLAGS;
        ApiLoader.ensureInstance();
        if (wifiStateListener == null) {
            AppOpsManager appOps = this.appOpsManager;
            wifiStateListener = new ChangeWifiStateListener(this);
            // The field is set before watching starts, and onOpChanged is then called once
            // directly, so the op's current state is handled without waiting for a change.
            appOps.startWatchingMode("android:change_wifi_state", context.getPackageName(), wifiStateListener);
            AutoWifiHelper.logDebug("Registered ChangeWifiStateListener");
            wifiStateListener.onOpChanged("android:change_wifi_state", context.getPackageName());
        }
        int defaultSuggestionStatus = WifiSuggestionStatusListener.DEFAULT_STATUS;
        ApiLoader.ensureInstance();
        if (connectionStatusListener == null) {
            // Without location permissions nothing is registered, and the next call tries again.
            if (WifiPermissionChecker.getInstance().hasLocationPermissions(context)) {
                try {
                    WifiManager manager = getWifiManager(16, 39);
                    WifiSuggestionStatusListener connStatusListener = new WifiSuggestionStatusListener(this);
                    manager.addSuggestionConnectionStatusListener(taskRunner.executor, connStatusListener);
                    connectionStatusListener = connStatusListener;
                    AutoWifiHelper.logDebug("Registered WifiSuggestionsListener");
                } catch (SecurityException e) {
                    ClearcutTracker instance = ClearcutTracker.getInstance(context);
                    String str = "AUTO_WIFI_SUGGESTION_LISTENER_REGISTRATION_FAILURE";
                    instance.incrementCounter(str);
                    GcsLog.logErrorWithThrowable(e, "Unable to register SuggestionConnStatusListener!");
                }
            }
        }
    }

    /**
     * Under flag B, returns a WifiManager from an attribution context tagged with both numbers
     * joined by a dash, so 16 and 39 give "16-39". If that service is null or the flag is off, the
     * default wifiManager is returned.
     */
    final WifiManager getWifiManager(int i, int i2) {
        if (NetworkFlagsHolder.INSTANCE.get().isEnabledB()) {
            WifiManager systemService = (WifiManager) context.createAttributionContext(String.format("%s-%s", i, i2))
                    .getApplicationContext().getSystemService("wifi");
            if (systemService != null) {
                return systemService;
            }
        }
        return wifiManager;
    }
}
