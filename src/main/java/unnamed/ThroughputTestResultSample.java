/*
 * Value object for one throughput sample, holding bytes transferred and a duration; it is
 * compared, hashed and printed field by field.
 */
package unnamed;

import j$.time.Duration;

public final class ThroughputTestResultSample {
    public int bytesTransferred;
    public Duration transferDuration;

    public ThroughputTestResultSample() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ThroughputTestResultSample) {
            ThroughputTestResultSample other = (ThroughputTestResultSample) o;
            // Compares the duration with equals and the byte count with ==; a null
            // transferDuration on this object throws NullPointerException.
            if (this.transferDuration.equals(other.transferDuration) && this.bytesTransferred == other.bytesTransferred) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.transferDuration.hashCode();
        // Example: with a duration hash of 0 and 1024 bytes, the result is (1000003 * 1000003,
        // wrapped to int) ^ 1024.
        return ((hashCode ^ 1000003) * 1000003) ^ this.bytesTransferred;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.transferDuration);
        int i = this.bytesTransferred;
        // 88 covers the 64 characters of fixed text and up to 11 for the int.
        StringBuilder sb = new StringBuilder(valueOf.length() + 88);
        sb.append("ThroughputTestResultSample{transferDuration=");
        sb.append(valueOf);
        sb.append(", bytesTransferred=");
        sb.append(i);
        sb.append("}");
        return sb.toString();
    }

    public ThroughputTestResultSample(Duration duration, int i) {
        this.transferDuration = duration;
        this.bytesTransferred = i;
    }
}
