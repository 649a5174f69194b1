/*
 * Supplies a set holding one MetricService, built from the metric factory, the application Context
 * and the config and enabled sources. The Context is read from the context source's instance field
 * rather than through get, so that source must be an InstanceProvider. Each get call builds a new
 * service.
 */
package unnamed;

import android.content.Context;

/**
 * Makes the metric services the Primes component adds as a group: the global one, configured by
 * the global configuration source and enabled as the ninth source says.
 */
public final class EventSourceFactory implements BindingProvider {
  private final ConfigSource metricFactory;
  private final ConfigSource contextSource;
  private final ConfigSource configSource;
  private final ConfigSource enabledSource;

  public EventSourceFactory(
      ConfigSource metricFactory,
      ConfigSource cacheSource,
      ConfigSource contextSource,
      ConfigSource taskStateSource,
      ConfigSource schedulerSource,
      ConfigSource configSource,
      ConfigSource serviceSource,
      ConfigSource clockSource,
      ConfigSource enabledSource,
      ConfigSource executorSource,
      ConfigSource optionalSource) {
    this.metricFactory = metricFactory;
    this.contextSource = contextSource;
    this.configSource = configSource;
    this.enabledSource = enabledSource;
  }

  @Override
  public ImmutableSet get() {
    // Throws ClassCastException if the context source is not an InstanceProvider or if its
    // instance is not a Context.
    Context context = (Context) ((InstanceProvider) contextSource).instance;
    return ImmutableSet.of(new MetricService(metricFactory, context, configSource, enabledSource));
  }
}
