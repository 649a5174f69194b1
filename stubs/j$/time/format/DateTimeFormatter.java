// Stand-in for the j$ desugar runtime: j$.time.format.DateTimeFormatter, delegating to java.time.format.DateTimeFormatter.
package j$.time.format;

/** A date-time formatter; formatting is done by the java.time.format.DateTimeFormatter it wraps. */
public final class DateTimeFormatter {
    public static final DateTimeFormatter ISO_LOCAL_DATE = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE);

    private final java.time.format.DateTimeFormatter formatter;

    private DateTimeFormatter(java.time.format.DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public String format(java.time.temporal.TemporalAccessor temporal) {
        return formatter.format(temporal);
    }

    @Override
    public String toString() {
        return formatter.toString();
    }
}
