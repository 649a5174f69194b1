/*
 * Keeps eight config sources and, on each get, builds a new MetricDispatcherFactory from the
 * sources themselves; get reads no value from any of them.
 */
package unnamed;

/** Makes the {@link MetricDispatcherFactory} of the Primes component from its eight sources. */
public final class MetricFactoryProvider implements BindingProvider {
  private final ConfigSource dispatcherProvider;
  private final ConfigSource buildConfigProvider;
  private final ConfigSource clockProvider;
  private final ConfigSource configProvider;
  private final ConfigSource executorProvider;
  private final ConfigSource enabledProvider;
  private final ConfigSource enabledConfigProvider;
  private final ConfigSource transmitterProvider;

  /**
   * All eight parameters share one type, so a swapped argument still compiles; callers must keep
   * this order.
   */
  public MetricFactoryProvider(
      ConfigSource dispatcherProvider,
      ConfigSource buildConfigProvider,
      ConfigSource clockProvider,
      ConfigSource configProvider,
      ConfigSource executorProvider,
      ConfigSource enabledProvider,
      ConfigSource enabledConfigProvider,
      ConfigSource transmitterProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.executorProvider = executorProvider;
    this.enabledProvider = enabledProvider;
    this.enabledConfigProvider = enabledConfigProvider;
    this.transmitterProvider = transmitterProvider;
  }

  @Override
  public MetricDispatcherFactory get() {
    // Arguments go in the same order the fields were stored; each call returns a fresh factory,
    // not a cached one.
    return new MetricDispatcherFactory(
        dispatcherProvider,
        buildConfigProvider,
        clockProvider,
        configProvider,
        executorProvider,
        enabledProvider,
        enabledConfigProvider,
        transmitterProvider);
  }
}
