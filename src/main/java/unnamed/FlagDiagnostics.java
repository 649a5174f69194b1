/*
 * Writes numbered events at debug level only when the FlagDiagnostics tag is loggable at DEBUG;
 * otherwise log does nothing.
 */
package unnamed;

import android.util.Log;

/** Notes numbered events of the flag client in the log when debug logging of its tag is on. */
public final class FlagDiagnostics {
    private static final String TAG = "FlagDiagnostics";
    /** Read by callers so that the class is set up before they log. */
    public static final int EVENT_BASE = 0;

    private FlagDiagnostics() {
    }

    public static void log(int event) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            // Example: event 7 is written as "Event 7".
            Log.d(TAG, "Event " + event);
        }
    }
}
