/*
 * Assembles a DataPlaneSignals from eight stored providers plus three per-call arguments.
 * createDispatcher calls get on the dispatcher, clock and sampling config providers. It reads the
 * two enabled records straight from InstanceProvider instances. The remaining providers are passed
 * through unresolved, so the new object can query them later.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/** Helps to create metric dispatcher. */
public final class MetricDispatcherFactory {
  private final ConfigSource dispatcherProvider;
  private final ConfigSource metricsProvider;
  private final ConfigSource clockProvider;
  private final ConfigSource configProvider;
  private final ConfigSource executorProvider;
  private final ConfigSource enabledProvider;
  private final ConfigSource enabledConfigProvider;
  private final ConfigSource transmitterProvider;

  /**
   * A null dispatcher, clock, executor or labeler throws NullPointerException before anything is
   * built; config, the enabled records and packetInfoConfig are passed on unchecked.
   */
  public final DataPlaneSignals createDispatcher(
      Executor millionDollarExecutor, Holder optionalLabeler, ConfigSource packetInfoConfig) {
    MetricDispatcherHolder dispatcher = (MetricDispatcherHolder) dispatcherProvider.get();
    Objects.requireNonNull(dispatcher);
    MillisClock clock = (MillisClock) clockProvider.get();
    Objects.requireNonNull(clock);
    Object config = configProvider.get();
    // These casts need enabledProvider and enabledConfigProvider to be InstanceProvider objects,
    // or a ClassCastException is thrown; their instance is read directly, without get.
    ConfigRecord enabled = (ConfigRecord) ((InstanceProvider) enabledProvider).instance;
    ConfigRecord enabledConfig = (ConfigRecord) ((InstanceProvider) enabledConfigProvider).instance;
    Objects.requireNonNull(millionDollarExecutor);
    Objects.requireNonNull(optionalLabeler);
    return new DataPlaneSignals(
        dispatcher,
        metricsProvider,
        clock,
        (SamplingController) config,
        executorProvider,
        enabled,
        enabledConfig,
        transmitterProvider,
        millionDollarExecutor,
        optionalLabeler,
        packetInfoConfig);
  }

  public MetricDispatcherFactory(
      ConfigSource dispatcherProvider,
      ConfigSource buildConfigProvider,
      ConfigSource clockProvider,
      ConfigSource configProvider,
      ConfigSource executorProvider,
      ConfigSource enabledProvider,
      ConfigSource enabledConfigProvider,
      ConfigSource transmitterProvider) {
    this.dispatcherProvider = dispatcherProvider;
    // The build config provider is kept as metricsProvider and reaches the DataPlaneSignals
    // constructor as its second argument.
    this.metricsProvider = buildConfigProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.executorProvider = executorProvider;
    this.enabledProvider = enabledProvider;
    this.enabledConfigProvider = enabledConfigProvider;
    this.transmitterProvider = transmitterProvider;
  }
}
