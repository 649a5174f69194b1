package unnamed;

/**
 * Network quality condition flags under the "Bridge__" prefix.
 */
public final class ConstantsFlags {
    /** How long a latency signal stays usable, in seconds. */
    public static final Flag latencySignalMaxAgeSeconds =
            FeatureFlags.flagFactory.intFlag("latency_signal_max_age_seconds", 60);
    /** How long after a quality test no new one is requested, in milliseconds. */
    public static final Flag qualityTestCooldownMillis =
            FeatureFlags.flagFactory.intFlag("quality_test_cooldown_millis", 300000);

    private ConstantsFlags() {
    }
}
