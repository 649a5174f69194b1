/*
 * Holds the network state of one tunnel session: a map of Measurement objects keyed by each
 * Network's hash code, a separate list in preference order, the current and previous networks, and
 * the outstanding network callbacks. Lookups by Network go through the map, while ordered views
 * (primary network, underlying networks, address families) read the list. Many methods are aliases
 * of one another, and networkStates, measurements and networks all refer to the same SparseArray
 * object.
 */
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
    /**
     * The key is Network.hashCode(), so a later Measurement for an equal network overwrites the
     * earlier one in the map.
     */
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
        // The map entry is always overwritten, but the list gains the measurement only if contains
        // finds no equal one, so adding the same object twice leaves a single list entry.
        if (!orderedNetworks.contains(measurement)) {
            orderedNetworks.add(measurement);
        }
    }

    /** The measurement of a tracked network, or null. */
    public Measurement getNetworkState(Network network) {
        // A null network returns null without touching the map, and an untracked network also
        // gives null from SparseArray.get.
        return network == null ? null : networkStates.get(network.hashCode());
    }

    /** Same as {@link #getNetworkState}. */
    public Measurement getByNetwork(Network network) {
        return getNetworkState(network);
    }

    public SparseArray<Measurement> getNetworkStates() {
        // Returns the live map, not a copy, so a caller's changes show in every later lookup.
        return networkStates;
    }

    /** The tracked networks in preference order. */
    public List<Measurement> getConditions() {
        // Returns a copy, so callers can change it without altering the preference order held
        // here.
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
        // SparseArray iterates in ascending key order, so "first" means the lowest network hash
        // code, not the most preferred network.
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
            // This also runs in key order, so the result is not in preference order.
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

    /** The tracked networks by key; the same map as {@link #networkStates}. */
    public final SparseArray<Measurement> networks = networkStates;
    /** The network traffic went over before the current one, or null. */
    Measurement previous;

    /** Makes the network the current one, remembering the one before. */
    public void setCurrent(Measurement measurement) {
        // Setting the same measurement again changes nothing, so previous still names the one
        // before it. Setting A, then B, then B again leaves current B and previous A, and setting
        // null moves the current one to previous.
        if (measurement != current) {
            previous = current;
            current = measurement;
        }
    }

    public Measurement getPrevious() {
        return previous;
    }

    /** The registered networks, most preferred first. */
    public List<Measurement> getRegisteredNetworks() {
        return new ArrayList<>(orderedNetworks);
    }

    /** The most preferred registered network, which carries the downlink, or null. */
    public Measurement getPrimaryNetwork() {
        // Reads index 0 of the ordered list and returns null rather than throwing when nothing is
        // registered.
        return orderedNetworks.isEmpty() ? null : orderedNetworks.get(0);
    }

    /** Whether any tracked network is connected. */
    public boolean hasActiveNetworks() {
        for (int i = 0; i < networkStates.size(); i++) {
            // Stops at the first usable network; an empty map gives false.
            if (networkStates.valueAt(i).isUsable()) {
                return true;
            }
        }
        return false;
    }

    /** The registered networks, most preferred first, as the VPN's underlying networks. */
    public Network[] getCauses() {
        // Uses the same order as the preference list, so entry 0 is the primary network.
        Network[] result = new Network[orderedNetworks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = orderedNetworks.get(i).network;
        }
        return result;
    }

    /** The IP families the registered networks' endpoints use, bit n set for family n. */
    public int getAddressSet() {
        int set = 0;
        for (Measurement measurement : orderedNetworks) {
            if (measurement.addressFamily != 0) {
                // Each nonzero family sets one bit, so families 2 and 3 give 4 | 8 = 12; a family
                // of 0 adds nothing.
                set |= 1 << measurement.addressFamily;
            }
        }
        return set;
    }

    /** Marks the network as one that carries downlink traffic. */
    public void setActiveDownlink(Measurement measurement) {
        // Only the measurement's own state changes; current and the lists are left alone.
        measurement.setDownlinkState(Measurement.DOWNLINK_ACTIVE);
    }

    /** The network kept for traffic besides the current one, or null. */
    Measurement secondary;
    /** Numbers the endpoints opened on the tracked networks. */
    public final java.util.concurrent.atomic.AtomicInteger sequence = new java.util.concurrent.atomic.AtomicInteger();
    /** The networks on which no endpoint socket could be made. */
    public final java.util.Set<Measurement> failedMeasurements = new java.util.HashSet<>();

    /** Whether a network carries the traffic now. */
    public boolean hasPrimary() {
        // True from the first setCurrent with a non-null measurement until setCurrent(null).
        return current != null;
    }

    public void setSecondary(Measurement measurement) {
        // Unlike setCurrent, this keeps no record of the network it replaces.
        secondary = measurement;
    }
}
