// Stand-in for the j$ desugar runtime: j$.time.temporal.TemporalAmount, the counterpart of java.time.temporal.TemporalAmount.
package j$.time.temporal;

/** An amount of time that can be added to a Temporal. */
public interface TemporalAmount {
    Temporal addTo(Temporal temporal);
}
