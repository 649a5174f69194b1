// Stand-in for the j$ desugar runtime: j$.time.chrono.IsoChronology, delegating to java.time.chrono.IsoChronology.
package j$.time.chrono;

/** The ISO calendar system, backed by java.time.chrono.IsoChronology. */
public final class IsoChronology implements Chronology {
    public static final IsoChronology INSTANCE = new IsoChronology();

    private IsoChronology() {
    }

    @Override
    public String getId() {
        return java.time.chrono.IsoChronology.INSTANCE.getId();
    }

    @Override
    public String toString() {
        return java.time.chrono.IsoChronology.INSTANCE.toString();
    }
}
