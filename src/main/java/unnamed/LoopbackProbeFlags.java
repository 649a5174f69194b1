/*
 * Holds three loopback prober flags read from phenotype_prefs, each name prefixed through the
 * factory.
 */
package unnamed;

/**
 * Loopback prober flags under the "Simon__" prefix.
 */
final class LoopbackProbeFlags {
    private static final PhenotypeFlagFactory flagFactory =
            new PhenotypeFlagFactory("phenotype_prefs").withPrefix("Simon__");

    public static final Flag checkPayload = flagFactory.stringFlag("loopback_check_payload", "gcs-loopback-check");
    /**
     * When no value is set, the initial backoff is 100 ms and the maximum backoff is 2000 ms.
     */
    public static final Flag initialBackoffMillis = flagFactory.intFlag("loopback_initial_backoff_millis", 100);
    public static final Flag maxBackoffMillis = flagFactory.intFlag("loopback_max_backoff_millis", 2000);

    private LoopbackProbeFlags() {
    }
}
