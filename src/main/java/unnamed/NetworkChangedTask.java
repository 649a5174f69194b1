/*
 * Handles a network that became available and posts at most one notification per newly seen
 * network. The ConfigHolder carries the Network as target and its NetworkCapabilities as
 * secondary, and a network equal to connectedNetwork is skipped. Without location permission, if
 * the stored config is marked untrusted and the network lacks capability 14, a type-7 notification
 * is posted at once. Otherwise the capabilities are refreshed when isAtLeastS() holds. A type-8
 * notification follows only for a network owned by this app whose passpoint FQDN matches one of
 * its suggestions.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class NetworkChangedTask extends WifiRunnable {
    public NetworkChangedTask(final WifiSuggestionManager controller, final ConfigHolder configHolder) {
        super(controller, configHolder);
    }

    @Override
    public final void run() {
        final ConfigHolder configHolder = (ConfigHolder) this.arg;
        Object networkCapabilities = configHolder.secondary;
        final Object target = configHolder.target;
        final Network connectedNetwork = this.manager.connectedNetwork;
        final Network network = (Network) target;
        if (network.equals(connectedNetwork)) {
            return;
        }
        final WifiSuggestionManager manager = this.manager;
        SuggestionConfig suggestionConfig;
        final WifiSuggestionManager notifiedManager;
        // The condition short-circuits, so suggestionConfig is read only when location permission
        // is missing, and a null config sends the task down the checking branch.
        if (WifiPermissionChecker.getInstance().hasLocationPermissions(manager.context) || (suggestionConfig = this.manager.suggestionConfig) == null || !((SuggestionSettings) suggestionConfig).untrusted || ((NetworkCapabilities) networkCapabilities).hasCapability(14)) {
            final InstanceHolder instanceHolder = InstanceHolder.instance;
            final WifiSuggestionManager requestManager = this.manager;
            // Wait limit for the capabilities refresh, read from a flag value and used as
            // milliseconds.
            final long timeout = NetworkFlagsHolder.INSTANCE.get().getLongValue();
            final TimeUnit unit = TimeUnit.MILLISECONDS;
            // The check comes before the version test, so this task must always run off the main
            // thread. The refresh below blocks on a latch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called on the main thread.");
            }
            if (BuildInfo2.isAtLeastS()) {
                // Re-query the current capabilities of this network, limited to the relevant transport and capabilities.
                final NetworkRequest.Builder builder = new NetworkRequest.Builder().clearCapabilities();
                final NetworkCapabilities capabilities = (NetworkCapabilities) networkCapabilities;
                // Only the first transport present, checked in the order 4, 1, 0, is added. A
                // network with none of them gets no transport restriction.
                if (capabilities.hasTransport(4)) {
                    builder.addTransportType(4);
                }
                else if (capabilities.hasTransport(1)) {
                    builder.addTransportType(1);
                }
                else if (capabilities.hasTransport(0)) {
                    builder.addTransportType(0);
                }
                if (capabilities.hasCapability(15)) {
                    builder.addCapability(15);
                }
                if (capabilities.hasCapability(14)) {
                    builder.addCapability(14);
                }
                if (capabilities.hasCapability(13)) {
                    builder.addCapability(13);
                }
                if (capabilities.hasCapability(12)) {
                    builder.addCapability(12);
                }
                if (capabilities.hasCapability(28)) {
                    builder.addCapability(28);
                }
                final ConnectivityManager connectivityManager = requestManager.connectivityManager;
                final NetworkRequest request = builder.build();
                final CapabilitiesCallback callback = new CapabilitiesCallback(network, timeout, unit);
                connectivityManager.registerNetworkCallback(request, callback);
                NetworkCapabilities refreshedCapabilities = null;
                try {
                    // The callback's capabilities are used only if the latch opens within the
                    // timeout. A timeout or an interrupt yields null, and the task then returns
                    // without notifying.
                    refreshedCapabilities = callback.latch.await(callback.timeout, callback.unit) ? callback.capabilities : null;
                }
                catch (InterruptedException ex) {
                    // An interrupted wait is treated as no capabilities.
                }
                finally {
                    // Unregistering in finally keeps the callback from outliving this wait on
                    // every path.
                    connectivityManager.unregisterNetworkCallback(callback);
                }
                networkCapabilities = refreshedCapabilities;
            }
            if (networkCapabilities == null) {
                return;
            }
            final int uid = this.manager.context.getApplicationInfo().uid;
            final NetworkCapabilities capabilities = (NetworkCapabilities) networkCapabilities;
            // A network whose owner uid differs from this app's uid ends the task without
            // notifying or recording it.
            if (capabilities.getOwnerUid() != uid) {
                return;
            }
            final WifiSuggestionManager manager2 = this.manager;
            WifiInfo connectionInfo;
            // When isAtLeastS() holds, the WifiInfo comes from the capabilities' transport info,
            // which may be missing or of another type. Otherwise it is the WifiManager's current
            // connection info.
            if (BuildInfo2.isAtLeastS()) {
                final TransportInfo transportInfo = capabilities.getTransportInfo();
                if (transportInfo instanceof WifiInfo) {
                    connectionInfo = (WifiInfo) transportInfo;
                }
                else {
                    connectionInfo = null;
                }
            }
            else {
                connectionInfo = manager2.getWifiManager(11, 37).getConnectionInfo();
            }
            if (connectionInfo == null) {
                return;
            }
            final WifiSuggestionManager suggestionsOwner = this.manager;
            final String passpointFqdn = connectionInfo.getPasspointFqdn();
            // A null or empty passpoint FQDN ends the task.
            if (TextUtils.isEmpty(passpointFqdn)) {
                return;
            }
            AutoWifiHelper.ensureInstance();
            final Iterator<WifiNetworkSuggestion> iterator = AutoWifiHelper.getPasspointSuggestions(suggestionsOwner).readOnlyIterator();
            // Scans the suggestions for one whose home-SP FQDN equals the connection's. If none
            // matches, the task returns without notifying or recording the network.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
            } while (!TextUtils.equals(passpointFqdn, iterator.next().getPasspointConfig().getHomeSp().getFqdn()));
            final ServiceComponent dependencies = this.manager.dependencies;
            UiThreadPoster.post(new ListenerNotification(dependencies.callbackTarget, target, 8, null));
            notifiedManager = this.manager;
        }
        else {
            final ServiceComponent dependencies = this.manager.dependencies;
            UiThreadPoster.post(new ListenerNotification(dependencies.callbackTarget, target, 7, null));
            notifiedManager = this.manager;
        }
        // Recording the network makes a repeated callback for it return early at the top, and lets
        // NetworkLostTask match it later.
        notifiedManager.connectedNetwork = network;
    }
}
