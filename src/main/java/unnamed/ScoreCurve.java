/*
 * Holds one RSSI score curve; the constructor stores the four values as given and checks none of
 * them.
 */
package unnamed;

/**
 * A score curve as the scorer sends it: the score of each RSSI bucket, from start in steps of
 * bucketWidth dBm, and the boost the active network gets (the fields of android.net.RssiCurve).
 */
public final class ScoreCurve {
    public final int start;
    public final int bucketWidth;
    public final byte[] buckets;
    public final int activeNetworkRssiBoost;

    public ScoreCurve(int start, int bucketWidth, byte[] buckets, int activeNetworkRssiBoost) {
        this.start = start;
        this.bucketWidth = bucketWidth;
        // The array is kept, not copied, so later writes to the caller's array change this curve's
        // buckets.
        this.buckets = buckets;
        this.activeNetworkRssiBoost = activeNetworkRssiBoost;
    }
}
