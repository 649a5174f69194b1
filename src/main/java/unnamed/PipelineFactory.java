/*
 * Each get() builds a new MetricService from four of the thirteen constructor sources
 * (metricFactory, contextSource, samplerSource and enabledSource); the other sources are accepted
 * but not kept.
 */
package unnamed;

import android.content.Context;

/**
 * Makes the trace metric service of the Primes component, configured by the sampler source and
 * enabled as the seventh source says.
 */
public final class PipelineFactory implements BindingProvider {
  private final ConfigSource metricFactory;
  private final ConfigSource contextSource;
  private final ConfigSource samplerSource;
  private final ConfigSource enabledSource;

  public PipelineFactory(
      ConfigSource metricFactory,
      ConfigSource contextSource,
      ConfigSource samplingSource,
      ConfigSource samplerSource,
      ConfigSource executorSource,
      ConfigSource counterSource,
      ConfigSource enabledSource,
      ConfigSource metricsSource,
      ConfigSource idSource,
      ConfigSource holderSource,
      ConfigSource source11,
      ConfigSource source12,
      ConfigSource policySource) {
    this.metricFactory = metricFactory;
    this.contextSource = contextSource;
    this.samplerSource = samplerSource;
    this.enabledSource = enabledSource;
  }

  @Override
  public MetricService get() {
    // contextSource must be an InstanceProvider whose instance is a Context; anything else fails
    // here with ClassCastException when get() runs, not at construction.
    Context context = (Context) ((InstanceProvider) contextSource).instance;
    return new MetricService(metricFactory, context, samplerSource, enabledSource);
  }
}
