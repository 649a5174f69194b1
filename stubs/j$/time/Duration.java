// Stand-in for the j$ desugar runtime: j$.time.Duration, delegating to java.time.Duration.
package j$.time;

import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAmount;

/** A time-based amount of time; each operation is done by the java.time.Duration it wraps. */
public final class Duration implements TemporalAmount, Comparable<Duration> {
    public static final Duration ZERO = new Duration(java.time.Duration.ZERO);

    final java.time.Duration value;

    private Duration(java.time.Duration value) {
        this.value = value;
    }

    public static Duration ofDays(long days) {
        return new Duration(java.time.Duration.ofDays(days));
    }

    public static Duration ofHours(long hours) {
        return new Duration(java.time.Duration.ofHours(hours));
    }

    public static Duration ofMinutes(long minutes) {
        return new Duration(java.time.Duration.ofMinutes(minutes));
    }

    public static Duration ofSeconds(long seconds) {
        return new Duration(java.time.Duration.ofSeconds(seconds));
    }

    public static Duration ofMillis(long millis) {
        return new Duration(java.time.Duration.ofMillis(millis));
    }

    public static Duration ofNanos(long nanos) {
        return new Duration(java.time.Duration.ofNanos(nanos));
    }

    public static Duration between(Temporal startInclusive, Temporal endExclusive) {
        return ofNanos(startInclusive.until(endExclusive, ChronoUnit.NANOS));
    }

    public long getSeconds() {
        return value.getSeconds();
    }

    public long toMillis() {
        return value.toMillis();
    }

    public long toNanos() {
        return value.toNanos();
    }

    public long toSeconds() {
        return value.toSeconds();
    }

    public long toMinutes() {
        return value.toMinutes();
    }

    public long toHours() {
        return value.toHours();
    }

    public boolean isNegative() {
        return value.isNegative();
    }

    public boolean isZero() {
        return value.isZero();
    }

    public Duration negated() {
        return new Duration(value.negated());
    }

    public Duration plus(Duration other) {
        return new Duration(value.plus(other.value));
    }

    @Override
    public Temporal addTo(Temporal temporal) {
        if (value.getSeconds() != 0) {
            temporal = temporal.plus(value.getSeconds(), ChronoUnit.SECONDS);
        }
        if (value.getNano() != 0) {
            temporal = temporal.plus(value.getNano(), ChronoUnit.NANOS);
        }
        return temporal;
    }

    @Override
    public int compareTo(Duration other) {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Duration && value.equals(((Duration) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
