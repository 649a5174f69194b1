/*
 * Caches one int drawn from a supplier. value stays stale until refresh() runs, and refresh
 * returns the record so it can be read in one expression.
 */
package unnamed;

/** A ping statistic whose value is read fresh by {@link #refresh()}; higher values rank first. */
final class PingRecord {
    /** The value as of the last refresh. */
    int value;
    private final java.util.function.IntSupplier source;

    PingRecord(java.util.function.IntSupplier source) {
        this.source = source;
    }

    /** Reads the current value and returns this record. */
    PingRecord refresh() {
        value = source.getAsInt();
        return this;
    }
}
