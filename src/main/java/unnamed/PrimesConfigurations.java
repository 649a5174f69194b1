/*
 * An immutable holder that does no checking, so nulls are kept as given. Its constructor orders
 * the package, battery and memory-leak configurations differently from PrimesComponent's
 * constructor, so arguments must be matched by name, not copied by position.
 */
package unnamed;

/**
 * What Primes is set up with: the source of metric transmitters and the optional configuration of
 * each metric kind (absent when the kind is not used).
 */
public final class PrimesConfigurations {
  /**
   * Nothing here checks what this source yields.
   */
  public final ConfigSource metricTransmitter;
  public final ConfigRecord globalConfig;
  public final ConfigRecord memoryConfig;
  public final ConfigRecord timerConfig;
  public final ConfigRecord crashConfig;
  public final ConfigRecord networkConfig;
  public final ConfigRecord storageConfig;
  public final ConfigRecord packageConfig;
  public final ConfigRecord jankConfig;
  public final ConfigRecord traceConfig;
  public final ConfigRecord cpuConfig;
  public final ConfigRecord tikTokConfig;
  public final ConfigRecord batteryConfig;
  public final ConfigRecord memoryLeakConfig;

  public PrimesConfigurations(
      ConfigSource metricTransmitter,
      ConfigRecord globalConfig,
      ConfigRecord memoryConfig,
      ConfigRecord timerConfig,
      ConfigRecord crashConfig,
      ConfigRecord networkConfig,
      ConfigRecord storageConfig,
      ConfigRecord packageConfig,
      ConfigRecord jankConfig,
      ConfigRecord traceConfig,
      ConfigRecord cpuConfig,
      ConfigRecord tikTokConfig,
      ConfigRecord batteryConfig,
      ConfigRecord memoryLeakConfig) {
    this.metricTransmitter = metricTransmitter;
    this.globalConfig = globalConfig;
    this.memoryConfig = memoryConfig;
    this.timerConfig = timerConfig;
    this.crashConfig = crashConfig;
    this.networkConfig = networkConfig;
    this.storageConfig = storageConfig;
    this.packageConfig = packageConfig;
    this.jankConfig = jankConfig;
    this.traceConfig = traceConfig;
    this.cpuConfig = cpuConfig;
    this.tikTokConfig = tikTokConfig;
    this.batteryConfig = batteryConfig;
    this.memoryLeakConfig = memoryLeakConfig;
  }
}
