/*
 * Holds, unchanged after construction, a cleanup spec and the int threshold from which loading is
 * logged.
 */
package unnamed;

/**
 * How a metric cache is cleaned up: the cleanup it runs, and the cache version from which its
 * loading is logged.
 */
public final class CleanupSettings {
    public final Object cleanupSpec;
    public final int loggingThreshold;

    public CleanupSettings(Object cleanupSpec, int loggingThreshold) {
        this.cleanupSpec = cleanupSpec;
        this.loggingThreshold = loggingThreshold;
    }
}
