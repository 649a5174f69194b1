/*
 * Per-network state for a bonding session. The constructor keeps what the caller knows, and
 * initialize fills in radio, kind, validation and Wi-Fi identity from the current
 * NetworkCapabilities. The other queries ask ConnectivityManager or the shared BondingConfig again
 * on each call. Preference order is not stored here but read from config.orderedNetworks, whose
 * first entry carries the downlink. Until initialize runs, isValidated answers false and the radio
 * and kind keep their unknown defaults.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.os.Build;

/**
 * What a bonding session knows of one available network: its radio and kind, whether it is
 * validated, its Wi-Fi identity, and its place in the session's preference order.
 */
public final class NetworkState {
    public final BondingConfig config;
    public final Network network;
    /**
     * rat and type are both taken from the same constructor argument.
     */
    public final NetworkType rat;
    public final NetworkType type;
    public final boolean untrusted;
    public final boolean metered;
    /**
     * Stays UNKNOWN_RAT unless initialize finds a Wi-Fi or cellular transport. Other transports
     * leave it unchanged.
     */
    public RadioAccessTechnology radioAccessType = RadioAccessTechnology.UNKNOWN_RAT;
    public NetworkType2 capabilityType = NetworkType2.UNKNOWN_NETWORK_TYPE;
    /** The Passpoint FQDN of a carrier Wi-Fi network, or null. */
    public String identifier;
    /** The Wi-Fi network's SSID, or null. */
    public String label;
    /**
     * Starts as the network's hash code and is not final, so it can be changed later.
     */
    public int id;
    /** The preferred IP family of the link, or -1 when unknown. */
    public int linkQuality = -1;
    /** Set when the capabilities change of this network must wait for a later message. */
    public boolean delayAvailable;
    /**
     * Set only by initialize. It is not refreshed afterwards.
     */
    private boolean validated;

    public NetworkState(BondingConfig config, Network network, NetworkType type, boolean untrusted, boolean metered) {
        this.config = config;
        this.network = network;
        this.rat = type;
        this.type = type;
        this.untrusted = untrusted;
        this.metered = metered;
        this.id = network.hashCode();
    }

    private NetworkCapabilities capabilities() {
        // Asks the platform afresh on every call. Null means the platform no longer reports the
        // network.
        return ((ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkCapabilities(network);
    }

    /** Reads the network's radio, kind, validation and Wi-Fi identity from the platform. */
    public void initialize() {
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            // A vanished network leaves every field at its default, with validated false.
            return;
        }
        validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            radioAccessType = RadioAccessTechnology.WIFI;
            // Untrusted Wi-Fi is only brought up for the carrier's suggestions.
            capabilityType = untrusted ? NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI : NetworkType2.USER_MEDIATED_WIFI;
            // Before API 31, or without a WifiInfo, identifier and label stay null.
            if (Build.VERSION.SDK_INT >= 31 && caps.getTransportInfo() instanceof WifiInfo) {
                WifiInfo info = (WifiInfo) caps.getTransportInfo();
                identifier = info.getPasspointFqdn();
                label = info.getSSID();
            }
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            radioAccessType = RadioAccessTechnology.CELLULAR;
            capabilityType = NetworkType2.CELL;
        }
    }

    /** Whether the platform still reports the network. */
    public boolean isActive() {
        // Unlike initialize, this queries each time, so it notices a loss that happens after
        // initialization.
        return capabilities() != null;
    }

    public boolean isValidated() {
        return validated;
    }

    /** Whether the network is the session's most preferred one, which carries the downlink. */
    public boolean isDownlinkActive() {
        // Compares by identity, so a different NetworkState for the same network does not count.
        return !config.orderedNetworks.isEmpty() && config.orderedNetworks.get(0) == this;
    }

    /** Whether the platform's default network is this one. */
    public boolean isPlatformDefault() {
        // Uses Network.equals, so a separate handle for the same network still matches. No active
        // network gives false.
        return network.equals(((ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetwork());
    }

    /** Whether the session has taken the network into its preference order. */
    public boolean isRegistered() {
        // contains relies on equals, which this class does not override, so only this very object
        // counts.
        return config.orderedNetworks.contains(this);
    }
}
