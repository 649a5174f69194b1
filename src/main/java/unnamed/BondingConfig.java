/*
 * Holds a context, a handler and two network collections: a SparseArray of NetworkState keyed by
 * Network.hashCode and a separate ordered list.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks a bonding session tracks, keyed by the network's hash code, with the handler whose
 * thread changes them; orderedNetworks keeps them in preference order.
 */
public final class BondingConfig {
    public final Context context;
    public final VpnMessageHandler handler;
    public final SparseArray networkStates = new SparseArray();
    public final List orderedNetworks = new ArrayList();

    public BondingConfig(Context context, VpnMessageHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public NetworkState getNetworkState(Network network) {
        // Returns null when no state is stored under this network's hash code.
        return (NetworkState) networkStates.get(network.hashCode());
    }

    public SparseArray getNetworkStates() {
        return networkStates;
    }

    public List getConditions() {
        // Returns a copy, so callers may change it without touching orderedNetworks;
        // getNetworkStates instead exposes the live array.
        return new ArrayList(orderedNetworks);
    }
}
