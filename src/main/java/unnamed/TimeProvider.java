/*
 * Gives the current wall-clock time in nanoseconds, with a system-clock default.
 */
package unnamed;

/** A source of the current time, in nanoseconds. */
public interface TimeProvider {

    /**
     * Millisecond resolution scaled up, so 1,500 ms reads as 1,500,000,000 ns.
     */
    TimeProvider SYSTEM = () -> System.currentTimeMillis() * 1_000_000L;

    long currentTimeNanos();
}
