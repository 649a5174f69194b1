/*
 * Process-wide rolling log: every call goes to one static InMemoryLogger built with the
 * rollingLogBufferMessageCount flag, and log without a tag records under "InMemoryLogger".
 */
package unnamed;

import java.io.PrintWriter;

/** Helper class to save records in an in-memory buffer. */
public final class InMemoryLogs {
    private static final InMemoryLogger logger =
            new InMemoryLogger(
                    "InMemoryLogger",
                    ConnectivityFlags.rollingLogBufferMessageCount);

    public static void addEntry(TimedEvent entry) {
        logger.addEntry(entry);
    }

    public static void log(String fmt, Object... args) {
        logger.log("InMemoryLogger", fmt, args);
    }

    public static void logWithTag(String tag, String fmt, Object... args) {
        logger.log(tag, fmt, args);
    }

    public static void dump(PrintWriter writer) {
        logger.dump(writer);
    }
}
