// Stand-in for the j$ desugar runtime: j$.time.temporal.TemporalUnit, the counterpart of java.time.temporal.TemporalUnit.
package j$.time.temporal;

/** A unit of time; each one names the java.time.temporal.TemporalUnit that does the arithmetic. */
public interface TemporalUnit {
    java.time.temporal.TemporalUnit toJavaUnit();
}
