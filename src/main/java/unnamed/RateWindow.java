/*
 * An immutable window length in milliseconds, set at construction.
 */
package unnamed;

/** The time window a dispatch rate is counted over. */
public final class RateWindow {
    public final long lengthMillis;

    public RateWindow(long lengthMillis) {
        this.lengthMillis = lengthMillis;
    }
}
