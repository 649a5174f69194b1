package unnamed;

/**
 * Holds the module's shared logger.
 */
public final class CoreMetricModule {

  public static final Logger3 logger = Logger3.forName("com/google/android/libraries/performance/primes/metrics/core/PrimesCoreMetricDaggerModule");
}
