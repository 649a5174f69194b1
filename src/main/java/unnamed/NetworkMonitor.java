/*
 * Holds a bonding rule's back-off bounds and current value for one active network. Both bounds
 * come from the range, or are -1 when there is none.
 */
package unnamed;

/**
 * The back-off of a bonding rule while its network is active: it doubles up to maxBackoff when
 * the network is found stale and halves down to minBackoff when a condition matches; -1 means the
 * rule has no range, so no back-off.
 */
public final class NetworkMonitor {
    public final Measurement activeNetwork;
    public final long minBackoff;
    public final long maxBackoff;
    public long currentBackoff;

    public NetworkMonitor(Measurement activeNetwork, IntRange range) {
        this.activeNetwork = activeNetwork;
        if (range == null) {
            this.minBackoff = -1L;
            this.maxBackoff = -1L;
        } else {
            this.minBackoff = range.lowerBound;
            this.maxBackoff = range.upperBound;
        }
        // Starts at the lower bound, so a rule without a range starts at -1.
        this.currentBackoff = this.minBackoff;
    }
}
