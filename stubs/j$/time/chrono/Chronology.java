// Stand-in for the j$ desugar runtime: j$.time.chrono.Chronology, the counterpart of java.time.chrono.Chronology.
package j$.time.chrono;

/** A calendar system. */
public interface Chronology {
    String getId();
}
