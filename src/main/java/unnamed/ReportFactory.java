/*
 * Supplies a MetricService built from the metric factory, the app context, the config source and
 * one more source that kind picks. A new service is made on every get call. The second constructor
 * takes one extra argument and forwards everything else to the first.
 */
package unnamed;

import android.content.Context;

/**
 * Makes a reporting metric service of the Primes component: kind 1 reports on a schedule, kind 0
 * is rate limited.
 */
public final class ReportFactory implements BindingProvider {
  private final ConfigSource metricFactory;
  private final ConfigSource contextSource;
  private final ConfigSource samplingSource;
  private final ConfigSource metricsSource;
  private final ConfigSource configSource;
  private final ConfigSource limitSource;
  private final ConfigSource scheduleSource;
  private final int kind;

  public ReportFactory(
      ConfigSource metricFactory,
      ConfigSource contextSource,
      ConfigSource samplingSource,
      ConfigSource metricsSource,
      ConfigSource configSource,
      ConfigSource limitSource,
      ConfigSource scheduleSource,
      int kind) {
    this.metricFactory = metricFactory;
    this.contextSource = contextSource;
    this.samplingSource = samplingSource;
    this.metricsSource = metricsSource;
    this.configSource = configSource;
    this.limitSource = limitSource;
    this.scheduleSource = scheduleSource;
    this.kind = kind;
  }

  public ReportFactory(
      ConfigSource metricFactory,
      ConfigSource contextSource,
      ConfigSource samplingSource,
      ConfigSource metricsSource,
      ConfigSource configSource,
      ConfigSource limitSource,
      ConfigSource scheduleSource,
      int kind,
      Object unused) {
    this(metricFactory, contextSource, samplingSource, metricsSource, configSource, limitSource,
        scheduleSource, kind);
  }

  @Override
  public MetricService get() {
    // The context source must be an InstanceProvider holding a Context, or this cast throws.
    Context context = (Context) ((InstanceProvider) contextSource).instance;
    // Kind 1 passes the schedule source. Any other kind, 0 or for example 2, passes the limit
    // source.
    return new MetricService(metricFactory, context, configSource, kind == 1 ? scheduleSource : limitSource);
  }
}
