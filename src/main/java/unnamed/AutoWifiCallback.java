/*
 * Forwards connection events to the VNM manager only when its holder has an instance; otherwise
 * the event is dropped. Each forwarded event is wrapped in a SwitchConsumer that carries the
 * network, this callback and a kind number.
 */
package unnamed;

import android.net.Network;

/**
 * Told by the Auto-Wifi library when one of its Passpoint suggestions connects; hands the network
 * to the VNM, if it is running, as a Passpoint connection (kind 7 maybe connected, 8 connected).
 */
public final class AutoWifiCallback {
    /** Provides the application Context. */
    public final ConfigSource contextProvider;

    /**
     * The provider is stored here and passed along inside each SwitchConsumer.
     */
    public AutoWifiCallback(ConfigSource contextProvider) {
        this.contextProvider = contextProvider;
    }

    /** The connected network could not be proven to be one of ours (no location permission). */
    public void onPasspointSuggestionMaybeConnected(Network network) {
        VnmManagerHolder.getInstanceOptional().ifPresent(new SwitchConsumer(network, this, 7));
    }

    public void onPasspointSuggestionConnected(Network network) {
        VnmManagerHolder.getInstanceOptional().ifPresent(new SwitchConsumer(network, this, 8));
    }
}
