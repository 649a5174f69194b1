// Stand-in for the j$ desugar runtime: j$.time.LocalDateTime, delegating to java.time.LocalDateTime.
package j$.time;

import j$.time.format.DateTimeFormatter;

/** A date-time without a zone; each operation is done by the java.time.LocalDateTime it wraps. */
public final class LocalDateTime {
    private final java.time.LocalDateTime value;

    LocalDateTime(java.time.LocalDateTime value) {
        this.value = value;
    }

    public String format(DateTimeFormatter formatter) {
        return formatter.format(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LocalDateTime && value.equals(((LocalDateTime) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
