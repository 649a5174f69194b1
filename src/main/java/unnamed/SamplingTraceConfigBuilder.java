/*
 * Fields are set directly or through setEnabled, then build checks both required values.
 */
package unnamed;

/** Builder of a {@link SamplingTraceConfig}. */
public final class SamplingTraceConfigBuilder {
  public int enablement;
  public float samplingProbability;
  /** Bit 1 is set once the sampling probability has been given. */
  public int presenceFlags;

  public SamplingTraceConfigBuilder() {}

  public SamplingTraceConfigBuilder setEnabled(boolean enabled) {
    // Enabled is stored as 2 and disabled as 3, so 0 means not yet set.
    enablement = enabled ? 2 : 3;
    return this;
  }

  public SamplingTraceConfig build() {
    // Throws if the probability flag is missing or enablement is unset.
    if ((presenceFlags & 1) == 0 || enablement == 0) {
      throw new IllegalStateException("Missing required properties: samplingProbability enablement");
    }
    return new SamplingTraceConfig(enablement, samplingProbability);
  }
}
