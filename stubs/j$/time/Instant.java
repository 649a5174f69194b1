// Stand-in for the j$ desugar runtime: j$.time.Instant, delegating to java.time.Instant.
package j$.time;

import j$.time.chrono.Chronology;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAmount;
import j$.time.temporal.TemporalQueries;
import j$.time.temporal.TemporalQuery;
import j$.time.temporal.TemporalUnit;

/** An instant on the time line; each operation is done by the java.time.Instant it wraps. */
public final class Instant implements Temporal, Comparable<Instant> {
    public static final Instant EPOCH = new Instant(java.time.Instant.EPOCH);
    public static final Instant MIN = new Instant(java.time.Instant.MIN);

    final java.time.Instant value;

    Instant(java.time.Instant value) {
        this.value = value;
    }

    public static Instant now() {
        return new Instant(java.time.Instant.now());
    }

    public static Instant ofEpochMilli(long epochMilli) {
        return new Instant(java.time.Instant.ofEpochMilli(epochMilli));
    }

    public long toEpochMilli() {
        return value.toEpochMilli();
    }

    public long getEpochSecond() {
        return value.getEpochSecond();
    }

    public int getNano() {
        return value.getNano();
    }

    public boolean isAfter(Instant other) {
        return value.isAfter(other.value);
    }

    public boolean isBefore(Instant other) {
        return value.isBefore(other.value);
    }

    public Instant plus(TemporalAmount amount) {
        if (amount instanceof Duration) {
            return new Instant(value.plus(((Duration) amount).value));
        }
        return (Instant) amount.addTo(this);
    }

    public Instant plusMillis(long millisToAdd) {
        return new Instant(value.plusMillis(millisToAdd));
    }

    @Override
    public Instant plus(long amountToAdd, TemporalUnit unit) {
        return new Instant(value.plus(amountToAdd, unit.toJavaUnit()));
    }

    @Override
    public long until(Temporal endExclusive, TemporalUnit unit) {
        return value.until(((Instant) endExclusive).value, unit.toJavaUnit());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> R query(TemporalQuery<R> query) {
        if (query == TemporalQueries.chronology()) {
            // java.time.Instant reports no chronology; any it did report would be ISO.
            java.time.chrono.Chronology chronology = value.query(java.time.temporal.TemporalQueries.chronology());
            return (R) (chronology == null ? null : (Chronology) j$.time.chrono.IsoChronology.INSTANCE);
        }
        return query.queryFrom(this);
    }

    public ZonedDateTime atZone(ZoneId zone) {
        return new ZonedDateTime(value.atZone(zone.value));
    }

    public OffsetDateTime atOffset(ZoneOffset offset) {
        return new OffsetDateTime(value.atOffset(offset.offset));
    }

    @Override
    public int compareTo(Instant other) {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Instant && value.equals(((Instant) obj).value);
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
