/*
 * Supplies monotonic nanosecond readings, where only the difference between two reads has meaning.
 */
package unnamed;

/**
 * A monotonic time source for measuring intervals, in nanoseconds from an arbitrary origin.
 */
public interface Ticker {
    long read();
}
