package unnamed;

import android.content.Context;
import android.net.Network;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks a tunnel session tracks (a {@link Measurement} each, keyed by the network's hash
 * code) and which of them is the current one; changed only on the handler's thread.
 */
public final class ConditionEnv {
    public final Context context;
    public final VpnMessageHandler handler;
    public final SparseArray<Measurement> networkStates = new SparseArray<>();
    /** The tracked networks in preference order. */
    public final List<Measurement> orderedNetworks = new ArrayList<>();
    /** The network traffic goes over now, or null. */
    Measurement current;
    /** The tracked networks by key; the same map as {@link #networkStates}. */
    public final SparseArray<Measurement> measurements = networkStates;
    /** The outstanding network requests of each kind, or null when none is made. */
    public TypedNetworkCallback trustedWifiCallback;
    public TypedNetworkCallback untrustedWifiCallback;
    public TypedNetworkCallback cellularCallback;
    public TypedNetworkCallback meteredWifiCallback;
    public TypedNetworkCallback wifiCallback;

    public ConditionEnv(Context context, VpnMessageHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Starts tracking the network's measurement; one tracked before for it is replaced. */
    public void addNetwork(Measurement measurement) {
        networkStates.put(measurement.network.hashCode(), measurement);
    }

    /** The measurement of a tracked network, or null. */
    public Measurement getNetworkState(Network network) {
        return network == null ? null : networkStates.get(network.hashCode());
    }

    /** Same as {@link #getNetworkState}. */
    public Measurement getByNetwork(Network network) {
        return getNetworkState(network);
    }

    public SparseArray<Measurement> getNetworkStates() {
        return networkStates;
    }

    /** The tracked networks in preference order. */
    public List<Measurement> getConditions() {
        return new ArrayList<>(orderedNetworks);
    }

    /** The measurement of the network in use, or null when none is. */
    public Measurement getCurrent() {
        return current;
    }

    /** Same as {@link #getCurrent}. */
    public Measurement getCurrentMeasurement() {
        return current;
    }

    /** The first tracked network of the radio type, or null. */
    public Measurement getByType(RadioAccessTechnology radioType) {
        for (int i = 0; i < networkStates.size(); i++) {
            Measurement measurement = networkStates.valueAt(i);
            if (measurement.radioType == radioType) {
                return measurement;
            }
        }
        return null;
    }

    /** The tracked networks that are connected and have been validated. */
    public List<Measurement> getStatefulNetworks() {
        List<Measurement> result = new ArrayList<>();
        for (int i = 0; i < networkStates.size(); i++) {
            Measurement measurement = networkStates.valueAt(i);
            if (measurement.isValid()) {
                result.add(measurement);
            }
        }
        return result;
    }

    /** Same as {@link #getNetworkState}. */
    public Measurement findMeasurement(Network network) {
        return getNetworkState(network);
    }

    /** Same as {@link #getNetworkStates}. */
    public SparseArray<Measurement> getMeasurements() {
        return networkStates;
    }

    /** Same as {@link #getByType}. */
    public Measurement findByType(RadioAccessTechnology radioType) {
        return getByType(radioType);
    }
}
