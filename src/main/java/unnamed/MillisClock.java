/*
 * Reads the system wall clock through an instance method, once per call.
 */
package unnamed;

/**
 * The wall clock, in milliseconds since the epoch.
 */
public class MillisClock {
    public MillisClock() {
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
