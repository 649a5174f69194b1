/*
 * Holds one static logger, created once when the class loads.
 */
package unnamed;

public final class CoreMetricModule {

  public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/performance/primes/metrics/core/PrimesCoreMetricDaggerModule");
}
