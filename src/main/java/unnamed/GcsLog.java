/*
 * Static logging helpers; each one forwards its call, with the fixed tag "Gcs", to the matching
 * LogDelegate method, and the throwable variants pass the exception along unchanged.
 */
package unnamed;

import android.util.Log;

/** Logging helpers that tag messages with "Gcs". */
@Deprecated
public final class GcsLog {

    public static final int level;

    static {
        // level is always 0; nothing else assigns it.
        level = 0;
        Log.isLoggable("GcsTrace", Log.VERBOSE);
    }

    public static void logDebug(String format, Object... args) {
        LogDelegate.logDebug("Gcs", format, args);
    }

    public static void logError(String format, Object... args) {
        LogDelegate.logError("Gcs", format, args);
    }

    public static void logErrorWithThrowable(Throwable tr, String format, Object... args) {
        LogDelegate.logErrorWithThrowable("Gcs", tr, format, args);
    }

    public static void logInfo(String format, Object... args) {
        LogDelegate.logInfo("Gcs", format, args);
    }

    public static void logTrace(String format, Object... args) {
        LogDelegate.logTrace("Gcs", format, args);
    }

    public static void logVerbose(String format, Object... args) {
        LogDelegate.logVerbose("Gcs", format, args);
    }

    public static void logWarning(String format, Object... args) {
        LogDelegate.logWarning("Gcs", format, args);
    }

    public static void logWarningWithThrowable(Throwable tr, String format, Object... args) {
        LogDelegate.logWarningWithThrowable("Gcs", tr, format, args);
    }

    public static void logWtfWithThrowable(Throwable tr, String format, Object... args) {
        LogDelegate.logWtfWithThrowable("Gcs", tr, format, args);
    }

    /**
     * Reports only whether the "Gcs" tag is enabled at DEBUG on this device; it does not consult
     * level or the other priorities the helpers log at.
     */
    public static boolean isLoggable() {
        return Log.isLoggable("Gcs", Log.DEBUG);
    }

}
