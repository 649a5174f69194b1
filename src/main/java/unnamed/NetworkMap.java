/*
 * An insertion-ordered map from network to kind. Its threshold is reset to the entry count after
 * each put.
 */
package unnamed;

import android.net.Network;

import java.util.LinkedHashMap;

/**
 * The networks a VCN validation probes, in the order they were found, with the kind of each;
 * threshold is how many probe results to wait for, one per network.
 */
public final class NetworkMap extends LinkedHashMap<Network, NetworkType2> {
    public int threshold;

    public NetworkMap() {
    }

    @Override
    public NetworkType2 put(Network network, NetworkType2 type) {
        NetworkType2 previous = super.put(network, type);
        // Replacing a network already present leaves the size, and so the threshold, unchanged.
        // Removals do not update it.
        threshold = size();
        return previous;
    }
}
