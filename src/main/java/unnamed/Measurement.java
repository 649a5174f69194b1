package unnamed;

import android.net.Network;

import j$.util.Optional;

/**
 * What a tunnel session knows of one network it can use: its kind, whether it is connected and
 * validated, and the latest network quality result.
 */
public final class Measurement {
    /** The session's table this network is tracked in. */
    public final ConditionEnv env;
    public final Network network;
    public RadioAccessTechnology radioType;
    /** The kind of network (user Wi-Fi, cell, carrier Wi-Fi ...). */
    public NetworkType2 networkType = NetworkType2.UNKNOWN_NETWORK_TYPE;
    public final boolean untrusted;
    public final boolean metered;
    public boolean connected = true;
    public boolean validated;
    /** The Wi-Fi network's key (its SSID), or null when it has none. */
    public String key;
    /** Smallest signal strength seen (dBm), or null when none was read. */
    public Integer minSignalStrength;

    /** Whether a network quality test may be asked for on this network. */
    public boolean testEligible = true;
    public boolean qualityTestRunning;
    /** The latest network quality result, or null. */
    public LatencySignal latencySignal;
    /** When (elapsed realtime) the last quality test failed, or 0. */
    public long lastTestMillis;
    public int consecutiveTestFailures;
    /** Whether failed quality tests are counted towards avoiding the network. */
    public boolean trackFailures = true;
    /** Whether the network is given up after too many failed quality tests. */
    public boolean avoidanceEnabled;
    /** The measurement's place in the last ranking of the session's networks. */
    public int lastRank;
    /** Set while the network may be used only for restricted traffic. */
    public boolean restricted;

    /**
     * Holds a {@link ResettableValue} put back to its first value while this is the session's only
     * network.
     */
    public final StateHolder stateHolder = new StateHolder();

    public Measurement(ConditionEnv env, Network network, RadioAccessTechnology radioType, boolean untrusted,
            boolean metered) {
        this.env = env;
        this.stateHolder.state = new ResettableValue(null);
        this.network = network;
        this.radioType = radioType;
        this.untrusted = untrusted;
        this.metered = metered;
    }

    public boolean hasKey() {
        return key != null && !key.isEmpty();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connected and validated, so traffic and tests can use it. */
    public boolean isValid() {
        return connected && validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    /** Connected, so it can carry traffic. */
    public boolean isUsable() {
        return connected;
    }

    public boolean isRestricted() {
        return restricted;
    }

    /** Whether the platform itself would use the network as a default: trusted and unrestricted. */
    public boolean isManaged() {
        return !untrusted && !restricted;
    }

    public boolean isAvoidanceEnabled() {
        return avoidanceEnabled;
    }

    public Optional<Integer> getSignalStrength() {
        return Optional.ofNullable(minSignalStrength);
    }
}
