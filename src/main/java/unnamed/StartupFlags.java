/*
 * Holds one process-wide boolean that callers can test and set atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Set once the first startup task has run.
 */
final class StartupFlags {
    public static final AtomicBoolean flag = new AtomicBoolean();

    private StartupFlags() {
    }
}
