// Stand-in for the j$ desugar runtime: j$.time.temporal.ChronoUnit, delegating to java.time.temporal.ChronoUnit.
package j$.time.temporal;

/** The standard units, each backed by the java.time.temporal.ChronoUnit of the same name. */
public enum ChronoUnit implements TemporalUnit {
    NANOS(java.time.temporal.ChronoUnit.NANOS),
    SECONDS(java.time.temporal.ChronoUnit.SECONDS),
    DAYS(java.time.temporal.ChronoUnit.DAYS),
    MONTHS(java.time.temporal.ChronoUnit.MONTHS),
    YEARS(java.time.temporal.ChronoUnit.YEARS);

    private final java.time.temporal.ChronoUnit unit;

    ChronoUnit(java.time.temporal.ChronoUnit unit) {
        this.unit = unit;
    }

    @Override
    public java.time.temporal.TemporalUnit toJavaUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return unit.toString();
    }
}
