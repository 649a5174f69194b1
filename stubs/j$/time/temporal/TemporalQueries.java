// Stand-in for the j$ desugar runtime: j$.time.temporal.TemporalQueries, the counterpart of java.time.temporal.TemporalQueries.
package j$.time.temporal;

import j$.time.chrono.Chronology;

/** The standard queries; each implementation answers them from its java.time object. */
public final class TemporalQueries {
    private static final TemporalQuery<Chronology> CHRONO = temporal -> temporal.query(TemporalQueries.chronology());

    private TemporalQueries() {
    }

    public static TemporalQuery<Chronology> chronology() {
        return CHRONO;
    }
}
