// Stand-in for the j$ desugar runtime: j$.time.temporal.TemporalAccessor, the counterpart of java.time.temporal.TemporalAccessor.
package j$.time.temporal;

/** Read access to a date-time object, answered by the java.time object behind each implementation. */
public interface TemporalAccessor {
    <R> R query(TemporalQuery<R> query);
}
