// Stand-in for the j$ desugar runtime: j$.time.temporal.TemporalQuery, the counterpart of java.time.temporal.TemporalQuery.
package j$.time.temporal;

/** A question put to a TemporalAccessor. */
public interface TemporalQuery<R> {
    R queryFrom(TemporalAccessor temporal);
}
