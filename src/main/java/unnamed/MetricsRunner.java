/*
 * Holds what the periodic metric work needs: the dispatcher factory, the scheduler, an executor,
 * the metrics holder and a config source, all set once in the constructor and public for direct
 * reads.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs the periodic metric work of the Primes component on its scheduler. */
public final class MetricsRunner {
  public final MetricDispatcherFactory dispatcherFactory;
  public final ListeningScheduledExecutorService scheduler;
  public final Executor executor;
  public final Holder metricsHolder;
  public final ConfigSource configSource;

  public MetricsRunner(
      MetricDispatcherFactory dispatcherFactory,
      ListeningScheduledExecutorService scheduler,
      Executor executor,
      Holder metricsHolder,
      ConfigSource configSource) {
    this.dispatcherFactory = dispatcherFactory;
    this.scheduler = scheduler;
    this.executor = executor;
    this.metricsHolder = metricsHolder;
    this.configSource = configSource;
  }
}
