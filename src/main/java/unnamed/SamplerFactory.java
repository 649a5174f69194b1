/*
 * A provider that keeps four of its sources and, on each get, builds a new MetricService from the
 * metric factory, the context, the config source and the sampling source.
 */
package unnamed;

import android.content.Context;

/** Makes the sampling metric service of the Primes component. */
public final class SamplerFactory implements BindingProvider {
  private final ConfigSource metricFactory;
  private final ConfigSource contextSource;
  private final ConfigSource configSource;
  private final ConfigSource samplingSource;

  public SamplerFactory(
      ConfigSource metricFactory,
      ConfigSource contextSource,
      ConfigSource metricsSource,
      ConfigSource configSource,
      ConfigSource emptySource,
      ConfigSource samplingSource,
      ConfigSource rateSamplerSource,
      ConfigSource setSource,
      ConfigSource lazySource1,
      ConfigSource lazySource2,
      ConfigSource lazySource3,
      ConfigSource executorSource) {
    this.metricFactory = metricFactory;
    this.contextSource = contextSource;
    this.configSource = configSource;
    this.samplingSource = samplingSource;
  }

  @Override
  public MetricService get() {
    // The context source must be an InstanceProvider whose instance is a Context, or the casts
    // throw.
    Context context = (Context) ((InstanceProvider) contextSource).instance;
    // A new service on every call; nothing is cached here.
    return new MetricService(metricFactory, context, configSource, samplingSource);
  }
}
