/*
 * Keeps a shared warning logger and a transmitter supplier, made by FlagPreconditions.memoize
 * around a ComponentSupplier with selector 2.
 */
package unnamed;

final class MetricDispatcherHolder {
  public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/performance/primes/metrics/core/MetricDispatcher");

  /** Supplies the metric transmitters. */
  public final ValueSupplier transmitters;

  public MetricDispatcherHolder(Holder executor) {
    this.transmitters = FlagPreconditions.memoize(new ComponentSupplier(executor, 2));
  }
}
