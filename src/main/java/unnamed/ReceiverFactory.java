/*
 * Supplies a MetricService built from the metric factory, the app context, the BHM source and the
 * enabled source. A new service is made on every get call.
 */
package unnamed;

import android.content.Context;

/**
 * Makes the broadcast metric service of the Primes component, configured by the BHM manager source
 * and enabled as the eighth source says.
 */
public final class ReceiverFactory implements BindingProvider {
  private final ConfigSource metricFactory;
  private final ConfigSource contextSource;
  private final ConfigSource bhmSource;
  private final ConfigSource enabledSource;

  public ReceiverFactory(
      ConfigSource metricFactory,
      ConfigSource contextSource,
      ConfigSource samplingSource,
      ConfigSource schedulerSource,
      ConfigSource bhmSource,
      ConfigSource storageSource,
      ConfigSource taskSource,
      ConfigSource enabledSource,
      ConfigSource executorSource,
      int kind) {
    this.metricFactory = metricFactory;
    this.contextSource = contextSource;
    this.bhmSource = bhmSource;
    this.enabledSource = enabledSource;
  }

  @Override
  public MetricService get() {
    // The context source must be an InstanceProvider. Its held instance is cast to Context, so any
    // other source type fails here with ClassCastException.
    Context context = (Context) ((InstanceProvider) contextSource).instance;
    return new MetricService(metricFactory, context, bhmSource, enabledSource);
  }
}
