/*
 * Uses one process-wide timestamp, guarded by the class lock, to space fetches at least a minute
 * apart.
 */
package unnamed;

/** Keeps the Remote Config fetches of the process apart by a minimum interval. */
public final class FirebaseUtil {

    private static final long MIN_INTERVAL_MILLIS = 60_000L;
    /**
     * Long.MIN_VALUE marks that no fetch has been made yet, so the first call always passes.
     */
    private static long lastFetchMillis = Long.MIN_VALUE;

    private FirebaseUtil() {}

    /** Returns whether a fetch may go now, and if so counts it as made. */
    public static synchronized boolean firebaseRemoteConfigByteThrottle() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. E.g. last
        // fetch at 10000 and now 65000: 55000 < 60000, so false; at 70000 the call returns true
        // and records 70000.
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastFetchMillis != Long.MIN_VALUE && now - lastFetchMillis < MIN_INTERVAL_MILLIS) {
            return false;
        }
        lastFetchMillis = now;
        return true;
    }
}
