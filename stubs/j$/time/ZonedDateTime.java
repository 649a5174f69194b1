// Stand-in for the j$ desugar runtime: j$.time.ZonedDateTime, delegating to java.time.ZonedDateTime.
package j$.time;

/** A date-time in a time zone; each operation is done by the java.time.ZonedDateTime it wraps. */
public final class ZonedDateTime {
    private final java.time.ZonedDateTime value;

    ZonedDateTime(java.time.ZonedDateTime value) {
        this.value = value;
    }

    public LocalDateTime toLocalDateTime() {
        return new LocalDateTime(value.toLocalDateTime());
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
