/*
 * A fluent builder that collects an enablement code and an empty-trace flag, then copies both into
 * a PrimesFeatureConfig.
 */
package unnamed;

/** Builder of the timer, memory and crash configurations of Primes. */
public final class TraceConfigBuilder {
  /**
   * Stays 1 until setEnabled is called; true then stores 2 and false stores 3.
   */
  private int enablement = 1;
  private boolean sendEmptyTraces;

  TraceConfigBuilder() {}

  /**
   * Unboxing a null Boolean throws NullPointerException, and the same holds for
   * setSendEmptyTraces.
   */
  public TraceConfigBuilder setEnabled(Boolean enabled) {
    enablement = enabled ? 2 : 3;
    return this;
  }

  public TraceConfigBuilder setSendEmptyTraces(Boolean sendEmptyTraces) {
    this.sendEmptyTraces = sendEmptyTraces;
    return this;
  }

  public PrimesFeatureConfig build() {
    return new PrimesFeatureConfig(enablement, sendEmptyTraces);
  }

  /** Builds a configuration that keeps the default enablement, for features on by default. */
  public PrimesFeatureConfig buildDefault() {
    return new PrimesFeatureConfig(enablement, sendEmptyTraces);
  }
}
