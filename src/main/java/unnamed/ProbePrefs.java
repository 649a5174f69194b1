/*
 * Declares two preference-backed flags for the connectivity test: retryCount is an int flag and
 * lastProbeTime a long flag, and both default to 0.
 */
package unnamed;

/**
 * Connectivity test state kept in the "gcscorelib" preferences; lastProbeTime is in elapsed
 * realtime milliseconds.
 */
public final class ProbePrefs {
    public static final ConfigFlag retryCount = GcsPrefs.store.intPref("connectivity_test_retry_count", 0);
    public static final ConfigFlag lastProbeTime = GcsPrefs.store.longPref("connectivity_test_last_probe_time", 0L);

    private ProbePrefs() {
    }
}
