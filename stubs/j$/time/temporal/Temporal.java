// Stand-in for the j$ desugar runtime: j$.time.temporal.Temporal, the counterpart of java.time.temporal.Temporal.
package j$.time.temporal;

/** A date-time object that can be moved by an amount of a unit, done by the java.time object behind it. */
public interface Temporal extends TemporalAccessor {
    Temporal plus(long amountToAdd, TemporalUnit unit);

    long until(Temporal endExclusive, TemporalUnit unit);
}
