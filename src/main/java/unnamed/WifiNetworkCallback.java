/*
 * Watches Wi-Fi networks for the suggestion manager and turns capability changes and losses into
 * HANDLE_NETWORK_CAPABILITIES_CHANGED and ON_WIFI_DISCONNECTED events on its task runner. register
 * picks a trusted or untrusted request from the manager's current suggestionConfig and replaces a
 * callback of the other mode. Under flag C it also adds a FilteredNetworkCallback. unregister
 * removes both callbacks, clears manager.networkCallback and reports the last connected network as
 * disconnected. The trust mode is fixed at construction, so a config change needs another register
 * call to take effect.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * False when there is no config, true only for an untrusted one.
     */
    private static boolean isUntrustedSuggestion(WifiSuggestionManager manager) {
        return manager.suggestionConfig != null && ((SuggestionSettings) manager.suggestionConfig).untrusted;
    }

    private final AutoWifiService eventDispatcher;
    private FilteredNetworkCallback filteredCallback;
    /**
     * When a config existed at construction, exactly one of trustedNetwork and untrustedNetwork is
     * true; both are false when it was null.
     */
    private final boolean trustedNetwork;
    private final boolean untrustedNetwork;

    public WifiNetworkCallback(WifiSuggestionManager manager) {
        boolean z = true;
        this.untrustedNetwork = isUntrustedSuggestion(manager);
        if (manager.suggestionConfig == null || ((SuggestionSettings) manager.suggestionConfig).untrusted) {
            z = false;
        }
        this.trustedNetwork = z;
        // eventDispatcher is the manager's task runner, captured once at construction.
        this.eventDispatcher = manager.taskRunner;
    }

    /**
     * Does nothing without a config, or when the current callback already has the config's
     * untrusted mode.
     */
    static void register(WifiSuggestionManager manager) {
        ApiLoader.ensureInstance();
        if (manager.suggestionConfig != null) {
            ApiLoader.ensureInstance();
            if (manager.networkCallback == null || manager.networkCallback.untrustedNetwork != isUntrustedSuggestion(manager)) {
                Context context = manager.context;
                AppOpsManager appOpsManager = manager.appOpsManager;
                WifiPermissionChecker permissionChecker = WifiPermissionChecker.getInstance();
                // Permissions are checked before anything is unregistered, so lacking them leaves
                // any old callback in place.
                if (WifiPermissionChecker.hasAllPermissions(context, WifiPermissionChecker.wifiPermissions)
                        && permissionChecker.hasPermissionsToListenNetwork(context, appOpsManager)) {
                    // The old callback and its filtered companion are unregistered before the
                    // field is overwritten, which would lose the only reference to them.
                    if (manager.networkCallback != null) {
                        unregisterCallbacks(manager);
                    }
                    manager.networkCallback = new WifiNetworkCallback(manager);
                    WifiNetworkCallback registeredCallback = manager.networkCallback;
                    ConnectivityManager connectivityManager = manager.connectivityManager;
                    NetworkRequest.Builder requestBuilder;
                    // Untrusted mode uses wifiNonMeteredRequest and trusted mode
                    // wifiRoamingRequest, both through requestNetwork rather than a listen-only
                    // registration.
                    if (registeredCallback.untrustedNetwork) {
                        NetworkCallbackManager.getInstance();
                        connectivityManager.requestNetwork(NetworkCallbackManager.wifiNonMeteredRequest, registeredCallback);
                        AutoWifiHelper.logDebug("Registered untrusted network callback");
                    } else {
                        NetworkCallbackManager.getInstance();
                        connectivityManager.requestNetwork(NetworkCallbackManager.wifiRoamingRequest, registeredCallback);
                        AutoWifiHelper.logDebug("Registered trusted network callback");
                    }
                    // With flag C on, a FilteredNetworkCallback is also registered through
                    // registerNetworkCallback on a copy of wifiCleanRequest. It only listens, and
                    // it forwards to this callback.
                    if (NetworkFlagsHolder.INSTANCE.get().isEnabledC()) {
                        registeredCallback.filteredCallback = new FilteredNetworkCallback(registeredCallback);
                        NetworkRequest.Builder cleanNetworkRequestBuilder;
                        if (registeredCallback.untrustedNetwork) {
                            NetworkCallbackManager.getInstance();
                            FilteredNetworkCallback filteredNetworkCallback = registeredCallback.filteredCallback;
                            cleanNetworkRequestBuilder = new NetworkRequest.Builder(NetworkCallbackManager.wifiCleanRequest);
                            requestBuilder = cleanNetworkRequestBuilder;
                            // The trusted capability is removed for untrusted mode and added for
                            // trusted mode, matching the primary request's trust.
                            cleanNetworkRequestBuilder.removeCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
                            connectivityManager.registerNetworkCallback(requestBuilder.build(), filteredNetworkCallback);
                        } else {
                            NetworkCallbackManager.getInstance();
                            FilteredNetworkCallback filteredNetworkCallback = registeredCallback.filteredCallback;
                            cleanNetworkRequestBuilder = new NetworkRequest.Builder(NetworkCallbackManager.wifiCleanRequest);
                            requestBuilder = cleanNetworkRequestBuilder;
                            cleanNetworkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
                            connectivityManager.registerNetworkCallback(requestBuilder.build(), filteredNetworkCallback);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no callback is registered.
     */
    static void unregister(WifiSuggestionManager manager) {
        ApiLoader.ensureInstance();
        if (manager.networkCallback != null) {
            AutoWifiHelper.logDebug("Unregistered network callback");
            unregisterCallbacks(manager);
            manager.networkCallback = null;
            // With the callbacks gone, a known connected network is reported as disconnected
            // directly. This method leaves connectedNetwork itself unchanged.
            if (manager.connectedNetwork != null) {
                manager.taskRunner.dispatch(WifiEvent.ON_WIFI_DISCONNECTED, manager.connectedNetwork);
            }
        }
    }

    /** Unregisters the manager's callback and, if it has one, its filtered callback. */
    private static void unregisterCallbacks(WifiSuggestionManager manager) {
        ConnectivityManager connectivityManager = manager.connectivityManager;
        NetworkCallbackManager.getInstance().unregisterCallback(connectivityManager, manager.networkCallback);
        // manager.networkCallback must be non-null, since it is dereferenced; both callers check
        // or set it first.
        if (manager.networkCallback.filteredCallback != null) {
            NetworkCallbackManager.getInstance().unregisterCallback(connectivityManager, manager.networkCallback.filteredCallback);
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // With flag D on, a change passes in trusted mode only when the network has
        // NET_CAPABILITY_TRUSTED, and in untrusted mode only when it lacks it. Example: untrusted
        // mode and a trusted network are dropped. With both modes false every change is dropped;
        // with flag D off every change passes.
        if (NetworkFlagsHolder.INSTANCE.get().isEnabledD()) {
            boolean isCleanCaps = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
            if (!((trustedNetwork && !isCleanCaps) || (untrustedNetwork && (trustedNetwork || isCleanCaps)))) {
                return;
            }
        }
        // Network and capabilities are packed into one ConfigHolder as the event argument.
        eventDispatcher.dispatch(WifiEvent.HANDLE_NETWORK_CAPABILITIES_CHANGED, new ConfigHolder((Object) network, (Object) capabilities, (char[]) null));
    }

    @Override
    public final void onLost(Network network) {
        // Losses are forwarded with no trust check.
        eventDispatcher.dispatch(WifiEvent.ON_WIFI_DISCONNECTED, network);
    }
}
