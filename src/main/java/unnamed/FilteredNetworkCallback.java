/*
 * Forwards to a WifiNetworkCallback only the capability changes of networks that lack capability
 * 13, and passes every loss through. WifiNetworkCallback.register creates it as a second listener.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

final class FilteredNetworkCallback extends ConnectivityManager.NetworkCallback {
    final WifiNetworkCallback delegate;

    public FilteredNetworkCallback(WifiNetworkCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // Only forwards networks without NET_CAPABILITY_NOT_RESTRICTED (13).
        if (!capabilities.hasCapability(13)) {
            delegate.onCapabilitiesChanged(network, capabilities);
        }
    }

    @Override
    public final void onLost(Network network) {
        // Losses are not filtered, so the delegate also hears about networks whose capability
        // changes were dropped.
        delegate.onLost(network);
    }
}
