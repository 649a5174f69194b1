/*
 * Tracks one network's state for a tunnel session. The constructor ties it to its ConditionEnv,
 * takes the Network's hash code as its id and creates an EventQueue with no bonding rule.
 * initialize() and refresh() read type, identity, connected and validated from
 * ConnectivityManager, while setStatus, reset and the endpoint fields follow an endpoint through
 * registration and timeouts. Registration is only membership in env.orderedNetworks. Several
 * predicates are plain views of one field: isConnected, isUsable and isAvailable all read
 * connected.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.Inet6Address;

import j$.util.Optional;

/**
 * What a tunnel session knows of one network it can use: its kind, whether it is connected and
 * validated, and the latest network quality result.
 */
public final class Measurement {
    /** The session's table this network is tracked in. */
    public final ConditionEnv env;
    /**
     * The platform handle every ConnectivityManager query here uses; its hashCode becomes id.
     */
    public final Network network;
    /**
     * Read by rankKey; a null value ranks like any non-Wi-Fi, non-cellular type.
     */
    public RadioAccessTechnology radioType;
    /** The kind of network (user Wi-Fi, cell, carrier Wi-Fi ...). */
    public NetworkType2 networkType = NetworkType2.UNKNOWN_NETWORK_TYPE;
    /**
     * Fixed at construction; it chooses carrier versus user Wi-Fi in initialize and is negated by
     * isManaged and isVpnCapable.
     */
    public final boolean untrusted;
    /**
     * isPreferred returns its negation and isReady returns it as is.
     */
    public boolean metered;
    /**
     * Starts true, so a new measurement counts as usable before the first refresh(), which sets it
     * from whether the platform still reports capabilities.
     */
    public boolean connected = true;
    /**
     * Written by initialize, refresh and setValidated, and cleared by markBroken.
     */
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
    /** Whether the session has picked this network to carry its traffic. */
    public boolean selected;
    /** Whether this is the platform's default network. */
    public boolean defaultNetwork;

    /**
     * Holds a {@link ResettableValue} put back to its first value while this is the session's only
     * network.
     */
    public final StateHolder stateHolder = new StateHolder();

    /**
     * The env is stored under both env and conditions. The EventQueue is created last, so every
     * other field is already set when it receives this.
     */
    public Measurement(ConditionEnv env, Network network, RadioAccessTechnology radioType, boolean untrusted,
            boolean metered) {
        this.env = env;
        this.conditions = env;
        this.stateHolder.state = new ResettableValue(null);
        this.network = network;
        this.radioType = radioType;
        this.untrusted = untrusted;
        this.metered = metered;
        // Dereferences the network, so a null network fails here with NullPointerException.
        this.id = network.hashCode();
        // Without a bonding rule the network is ranked by its connectivity alone.
        this.eventQueue = new EventQueue(this, null);
    }

    public boolean hasKey() {
        // A null SSID and an empty one both count as no key.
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
        // Both conditions must hold; an untrusted network is never managed, whatever its
        // restriction.
        return !untrusted && !restricted;
    }

    public boolean isAvoidanceEnabled() {
        return avoidanceEnabled;
    }

    /** Whether the network is preferred over others: it is not metered. */
    public boolean isPreferred() {
        return !metered;
    }

    /** Whether this is the platform's default network. */
    public boolean isDefault() {
        return defaultNetwork;
    }

    /** The key networks are ranked by after the preferred and condition checks: Wi-Fi, then cellular, then others. */
    public Integer rankKey() {
        // WIFI gives 0, CELLULAR gives 1, and any other type, including null, gives 2, so Wi-Fi
        // has the smallest key.
        return radioType == RadioAccessTechnology.WIFI ? 0 : radioType == RadioAccessTechnology.CELLULAR ? 1 : 2;
    }

    public Optional<Integer> getSignalStrength() {
        // Empty while no minimum signal strength has been read.
        return Optional.ofNullable(minSignalStrength);
    }

    /** Same as {@link #env}, under the name the tunnel handlers use. */
    public final ConditionEnv conditions;
    /** The Passpoint FQDN of a carrier Wi-Fi network, or null. */
    public String identifier;
    /** The tunnel endpoint opened over this network, or null. */
    public LogEntry endpoint;

    /** Whether the endpoint a flash status names is this network's. */
    public boolean hasEndpoint(EndpointInfo info) {
        // The endpoint id and the radio type must both match the status; with no endpoint the
        // result is false.
        return endpoint != null && endpoint.endpointId == info.id && endpoint.radioType == info.rat;
    }
    /** Whether {@link #endpoint} may be used. */
    public boolean endpointValid;
    /** The last endpoint status code reported for this network, or 0. */
    public int status;
    /**
     * When (elapsed realtime) the endpoint on this network was last registered (status 3), or 0;
     * data-plane signals from before it are not this network's.
     */
    public long lastSeenMillis;
    /** Endpoint timeouts (status code 5) in a row. */
    public int consecutiveTimeouts;
    /** Set once the endpoint timed out too often. */
    public boolean timedOut;
    /** Failed tunnel inits on this network. */
    public int failures;
    /** The IP family the endpoint uses, and the families it should prefer (0 when not known). */
    public int addressFamily;
    public int addrPrefs;
    /**
     * -1 until a value is set.
     */
    public int mtu = -1;
    public int downstreamKbps;
    /** The latest Wi-Fi signal strength read. */
    public Optional<Integer> signal = Optional.empty();
    /** Set while a close waits for this network's quality test to finish. */
    public boolean pendingClose;

    private ConnectivityManager connectivity() {
        // Looked up again on each call from the env's context; every platform query in this class
        // goes through it.
        return (ConnectivityManager) env.context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    }

    /** Whether the session has taken the network into its preference order. */
    public boolean isRegistered() {
        // Measurement does not override equals, so only this exact instance counts as a member.
        return env.orderedNetworks.contains(this);
    }

    /** Takes the network out of the session's preference order. */
    public void unregister() {
        env.orderedNetworks.remove(this);
    }

    /** An endpoint status for a network already registered re-registers it. */
    public boolean isReregistered() {
        return isRegistered();
    }

    /** Whether the network is not (or no longer) registered. */
    public boolean hasFailed() {
        return !isRegistered();
    }

    public void setStatus(int status) {
        // lastSeenMillis is stamped only on a change into status 3. For statuses 3, 3 the first
        // time is kept; for 3, 1, 3 it is stamped again at the second 3.
        if (status == 3 && this.status != 3) {
            lastSeenMillis = android.os.SystemClock.elapsedRealtime();
        }
        this.status = status;
        // Counts status 5 in a row: statuses 5, 5, 2 leave the counter at 1, then 2, then 0.
        // timedOut is not set here; markTimedOut does that.
        consecutiveTimeouts = status == 5 ? consecutiveTimeouts + 1 : 0;
    }

    public void clearStatus() {
        // Leaves the timeout counter and lastSeenMillis unchanged; because status is no longer 3,
        // the next status 3 stamps a new time.
        status = 0;
    }

    public void markTimedOut() {
        timedOut = true;
    }

    public void clearEndpoint(LogEntry endpoint) {
        // Stores whatever is passed in; it clears the endpoint only when given null.
        this.endpoint = endpoint;
    }

    /** Forgets the endpoint's status and timeouts. */
    public void reset() {
        // The endpoint itself, lastSeenMillis and failures are kept.
        status = 0;
        consecutiveTimeouts = 0;
        timedOut = false;
    }

    /** A tunnel init may be retried while the network is connected and has not timed out. */
    public boolean isRetryable() {
        return connected && !timedOut;
    }

    /** Whether the last endpoint timed out, so a new init starts from a stalled network. */
    public boolean isStalled() {
        return timedOut;
    }

    public int getAddressFamily() {
        return addressFamily;
    }

    /** Sets the preferred IP families; true when they changed. */
    public boolean updateAddrPrefs(int prefs) {
        // Setting the same preferences again reports no change and leaves the field as it was.
        if (addrPrefs == prefs) {
            return false;
        }
        addrPrefs = prefs;
        return true;
    }

    /** Same as {@link #updateAddrPrefs}. */
    public boolean updateAddressPrefs(int prefs) {
        return updateAddrPrefs(prefs);
    }

    /** Whether the endpoint uses a family the preferences no longer allow. */
    public boolean shouldSwitchStack() {
        // An unknown family or unknown preferences (0) never asks for a switch. For example,
        // family 1 with preferences 2 gives true, and family 1 with preferences 1 gives false.
        return addressFamily != 0 && addrPrefs != 0 && addressFamily != addrPrefs;
    }

    /** Whether the link has both a global IPv4 and a global IPv6 address. */
    public boolean isDualStackCapable() {
        LinkProperties lp = connectivity().getLinkProperties(network);
        // No link properties means the platform no longer knows the link, so it cannot be dual
        // stack.
        if (lp == null) {
            return false;
        }
        boolean v4 = false;
        boolean v6 = false;
        for (LinkAddress address : lp.getLinkAddresses()) {
            // Any IPv4 address sets v4; an IPv6 address sets v6 only when it is not link-local.
            v4 |= address.getAddress() instanceof Inet4Address;
            v6 |= address.getAddress() instanceof Inet6Address && !address.getAddress().isLinkLocalAddress();
        }
        return v4 && v6;
    }

    public Optional<Integer> getSignal() {
        return signal;
    }

    /** Whether the platform still reports the network. */
    public boolean isActive() {
        // The platform returns null capabilities once it has dropped the network.
        return connectivity().getNetworkCapabilities(network) != null;
    }

    /** Whether the platform's default network is this one. */
    public boolean isPlatformDefault() {
        // With no active network the platform returns null, and equals then gives false.
        return network.equals(connectivity().getActiveNetwork());
    }

    /** Whether this is carrier-mediated (W+) Wi-Fi. */
    public boolean isWplusActive() {
        return networkType == NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI;
    }

    /** Reads the network's kind, validation and Wi-Fi identity (SSID, Passpoint FQDN) from the platform. */
    public void initialize() {
        NetworkCapabilities caps = connectivity().getNetworkCapabilities(network);
        // Returns before any field changes when the network is already gone.
        if (caps == null) {
            return;
        }
        validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            // Untrusted Wi-Fi is only brought up for the carrier's suggestions.
            networkType = untrusted ? NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI : NetworkType2.USER_MEDIATED_WIFI;
            // Transport info is read only on API 31 and later; below that, key and identifier keep
            // their earlier values, which start as null.
            if (android.os.Build.VERSION.SDK_INT >= 31 && caps.getTransportInfo() instanceof android.net.wifi.WifiInfo) {
                android.net.wifi.WifiInfo info = (android.net.wifi.WifiInfo) caps.getTransportInfo();
                identifier = info.getPasspointFqdn();
                key = info.getSSID();
            }
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // Networks that are neither Wi-Fi nor cellular keep their earlier type, which starts
            // as UNKNOWN_NETWORK_TYPE.
            networkType = NetworkType2.CELL;
        }
    }

    /** Re-reads whether the network is still there and validated. */
    public void refresh() {
        // Unlike initialize, this does not re-read type or identity; a vanished network becomes
        // both disconnected and unvalidated.
        NetworkCapabilities caps = connectivity().getNetworkCapabilities(network);
        connected = caps != null;
        validated = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /** Endpoint registration retries on this network; the next retry waits 50 ms times 2 to this count. */
    public int retryCount;
    /** Set on API 27 while the network stays the tunnel's underlying network after it lost the default. */
    public boolean isSticky;
    /** Set while a metered network is temporarily not metered. */
    public boolean stale;

    /** Whether an endpoint is being registered on this network and is not registered (status 3) yet. */
    public boolean isPendingSwitch() {
        // With no endpoint this is false whatever the status; an endpoint at any status other than
        // 3 counts as pending.
        return endpoint != null && status != 3;
    }

    /** Whether the endpoint on this network may be used. */
    public boolean isSettled() {
        return endpointValid;
    }

    /** Whether the network is there to carry the tunnel. */
    public boolean isAvailable() {
        return connected;
    }

    /** Whether the VPN should be set metered while on this network. */
    public boolean isReady() {
        return metered;
    }

    /** Whether local routes may stay off the tunnel on this network: it is trusted. */
    public boolean isVpnCapable() {
        return !untrusted;
    }

    /**
     * The network's downlink state as last sent to the server: {@link #DOWNLINK_ACTIVE} while it
     * carries downlink traffic, {@link #DOWNLINK_INACTIVE} once taken off it, 0 before either.
     */
    public int downlinkState;
    public static final int DOWNLINK_ACTIVE = 3;
    public static final int DOWNLINK_INACTIVE = 4;

    public void setDownlinkState(int downlinkState) {
        // Stores any value; only DOWNLINK_ACTIVE makes isDownlinkActive true.
        this.downlinkState = downlinkState;
    }

    /** Set once the network is being closed; bonding is not reevaluated until it is gone. */
    public boolean closed;
    /**
     * The network's place in the last data-plane spec pushed: 3 while it carries uplink traffic
     * (the first listed endpoint, or any listed one when bonding), 5 while listed after the first,
     * 4 when not listed or without an endpoint, 101 while the network is not valid; 0 before any.
     */
    public int state;
    /** Set once no datagram socket could be made for the network, so no endpoint is tried again. */
    public boolean socketFailed;
    /** The TCP socket descriptor handed to the data plane for MSS/MTU detection, or -1. */
    public int tunnelFd = -1;
    /** The conditions that decide whether traffic should move off this network. */
    public EventQueue eventQueue;

    public void setEndpoint(LogEntry endpoint) {
        this.endpoint = endpoint;
    }

    public void setPhase(int state) {
        this.state = state;
    }

    /** Closes the TCP descriptor kept in {@link #tunnelFd}, if any. */
    public void closeFd() {
        if (tunnelFd >= 0) {
            try {
                // adoptFd takes ownership of the descriptor, so closing the wrapper closes the
                // descriptor itself.
                android.os.ParcelFileDescriptor.adoptFd(tunnelFd).close();
            } catch (java.io.IOException e) {
                GcsLog.logWarningWithThrowable(e, "Failed to close fd %d", tunnelFd);
            }
            // Reset even when the close failed, so a later call does not try to close the same
            // number again.
            tunnelFd = -1;
        }
    }

    /** The network's id in connectivity events: its hash code, the key it is tracked under. */
    public final int id;
    /** The preferred IP family of the link, or -1 when unknown. */
    public int linkQuality = -1;
    /** Set when the capabilities change of this network must wait for a later message. */
    public boolean delayAvailable;

    public boolean isValidated() {
        return validated;
    }

    /** Whether the network carries downlink traffic (see {@link #downlinkState}). */
    public boolean isDownlinkActive() {
        return downlinkState == DOWNLINK_ACTIVE;
    }

    /** Set once a loopback probe found the network broken: it carries no traffic end to end. */
    public boolean broken;

    /** Marks the network broken, so it no longer counts as validated until it is checked again. */
    public void markBroken() {
        broken = true;
        // broken stays set, since nothing here clears it, but the next refresh() sets validated
        // again from the platform's capabilities.
        validated = false;
    }

    /** Whether the network has conditions ({@link #eventQueue}) to rank the others by. */
    public boolean isDualStack() {
        // The constructor always creates an EventQueue, so this is true unless eventQueue is later
        // set to null.
        return eventQueue != null;
    }
}
