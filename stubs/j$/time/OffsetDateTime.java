// Stand-in for the j$ desugar runtime: j$.time.OffsetDateTime, delegating to java.time.OffsetDateTime.
package j$.time;

/** A date-time with an offset from UTC; each operation is done by the java.time.OffsetDateTime it wraps. */
public final class OffsetDateTime {
    private final java.time.OffsetDateTime value;

    OffsetDateTime(java.time.OffsetDateTime value) {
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
