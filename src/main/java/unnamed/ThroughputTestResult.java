/*
 * Value object for a throughput test's outcome: a duration, an immutable list of samples and a
 * timed-out flag. Equality, hash and string are all built from these fields.
 */
package unnamed;

import j$.time.Duration;

public final class ThroughputTestResult {
    public Duration dnsDuration;
    public ImmutableList samples;
    public boolean timedOut;

    public ThroughputTestResult() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ThroughputTestResult) {
            ThroughputTestResult other = (ThroughputTestResult) o;
            // samples are compared through AutoWifiHelper.listEquals; dnsDuration uses equals and
            // timedOut uses ==.
            if (this.dnsDuration.equals(other.dnsDuration) && AutoWifiHelper.listEquals(this.samples, other.samples) && this.timedOut == other.timedOut) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The flag contributes Boolean.hashCode's constants, 1231 for true and 1237 for false,
        // XORed onto the mixed hash of duration and samples.
        return (this.timedOut ? 1231 : 1237) ^ ((((this.dnsDuration.hashCode() ^ 1000003) * 1000003) ^ this.samples.hashCode()) * 1000003);
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.dnsDuration);
        ImmutableList sampleList = this.samples;
        boolean z = this.timedOut;
        // 95 covers the 55 characters of fixed text and the boolean, leaving about 35 for the
        // samples text; a longer list makes the builder grow.
        StringBuilder sb = new StringBuilder(valueOf.length() + 95);
        sb.append("ThroughputTestResult{dnsDuration=");
        sb.append(valueOf);
        sb.append(", samples=");
        sb.append(sampleList);
        sb.append(", timedOut=");
        sb.append(z);
        sb.append("}");
        return sb.toString();
    }

    public ThroughputTestResult(Duration duration, ImmutableList sampleList, boolean z) {
        this.dnsDuration = duration;
        this.samples = sampleList;
        this.timedOut = z;
    }
}
