/*
 * Provider that builds a new MetricService on every get. It uses the metric factory, the context
 * held by the second source, and the two sources chosen in the constructor.
 */
package unnamed;

import android.content.Context;

/**
 * Makes an event metric service of the Primes component: kind 1 takes its configuration from the
 * sixth source, kind 0 from the fifth; both take whether it is enabled from the seventh.
 */
public final class EventFactory implements BindingProvider {
  private final ConfigSource metricFactory;
  private final ConfigSource contextSource;
  private final ConfigSource configSource;
  private final ConfigSource enabledSource;

  public EventFactory(
      ConfigSource metricFactory,
      ConfigSource contextSource,
      ConfigSource source3,
      ConfigSource source4,
      ConfigSource source5,
      ConfigSource source6,
      ConfigSource source7,
      ConfigSource source8,
      int kind) {
    this.metricFactory = metricFactory;
    this.contextSource = contextSource;
    // kind 1 takes source6; any other value, 0 included, takes source5.
    this.configSource = kind == 1 ? source6 : source5;
    this.enabledSource = source7;
  }

  /** The trailing argument only selects this overload. */
  public EventFactory(
      ConfigSource metricFactory,
      ConfigSource contextSource,
      ConfigSource source3,
      ConfigSource source4,
      ConfigSource source5,
      ConfigSource source6,
      ConfigSource source7,
      ConfigSource source8,
      int kind,
      Object unused) {
    // Delegates with the same first nine arguments, so both constructors yield the same provider.
    this(metricFactory, contextSource, source3, source4, source5, source6, source7, source8, kind);
  }

  @Override
  public MetricService get() {
    // contextSource must be an InstanceProvider whose instance is a Context; anything else fails
    // here with ClassCastException.
    Context context = (Context) ((InstanceProvider) contextSource).instance;
    return new MetricService(metricFactory, context, configSource, enabledSource);
  }
}
