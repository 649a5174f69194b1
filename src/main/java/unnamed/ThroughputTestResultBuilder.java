/*
 * Mutable holder for the fields of a throughput test result, with timedOutSet recording whether
 * setTimedOut has been called.
 */
package unnamed;

import j$.time.Duration;

public final class ThroughputTestResultBuilder {
    public Duration dnsDuration;
    public ImmutableList samples;
    public boolean timedOut;
    public byte timedOutSet;

    public ThroughputTestResultBuilder() {
    }

    public final void setTimedOut(boolean z) {
        this.timedOut = z;
        // A separate flag is needed because a primitive false alone cannot show whether the value
        // was set.
        this.timedOutSet = (byte) 1;
    }
}
