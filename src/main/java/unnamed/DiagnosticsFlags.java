package unnamed;

/**
 * Diagnostics flags under the "Bridge__" prefix.
 */
final class DiagnosticsFlags {
    /** The share of ordinary errors that are reported, from 0 to 1. */
    public static final Flag errorSampleRate = FeatureFlags.flagFactory.floatFlag("error_sample_rate", 0.1f);

    private DiagnosticsFlags() {
    }
}
