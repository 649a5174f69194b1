/*
 * Holds the diagnostics flags, built once through the shared FeatureFlags factory when the class
 * loads.
 */
package unnamed;

/**
 * Diagnostics flags under the "Bridge__" prefix.
 */
final class DiagnosticsFlags {
    public static final Flag errorSampleRate = FeatureFlags.flagFactory.floatFlag("error_sample_rate", 0.1f);

    private DiagnosticsFlags() {
    }
}
