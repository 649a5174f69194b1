/*
 * Declares two integer flags from the shared FeatureFlags factory. The latency signal max age
 * defaults to 60 seconds; the quality test cooldown defaults to 300000 ms, which is five minutes.
 */
package unnamed;

/**
 * Network quality condition flags under the "Bridge__" prefix.
 */
public final class ConstantsFlags {
    public static final Flag latencySignalMaxAgeSeconds =
            FeatureFlags.flagFactory.intFlag("latency_signal_max_age_seconds", 60);
    public static final Flag qualityTestCooldownMillis =
            FeatureFlags.flagFactory.intFlag("quality_test_cooldown_millis", 300000);

    private ConstantsFlags() {
    }
}
