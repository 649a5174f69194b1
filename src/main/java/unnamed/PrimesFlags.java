package unnamed;

/**
 * Primes metric flags; by default crash and battery are on, memory, timer and package are off.
 */
public interface PrimesFlags {
   PhenotypeFlagFactory prefs = (new PhenotypeFlagFactory("gcs_phenotype_prefs")).withPrefix("Primes__");
   Flag enablePrimes = prefs.booleanFlag("enable_primes", true);
   Flag enablePrimesMemoryMetric = prefs.booleanFlag("enable_primes_memory_metric", false);
   Flag enablePrimesTimerMetric = prefs.booleanFlag("enable_primes_timer_metric", false);
   Flag enablePrimesPackageMetric = prefs.booleanFlag("enable_primes_package_metric", false);
   Flag enablePrimesCrashMetric = prefs.booleanFlag("enable_primes_crash_metric", true);
   Flag enablePrimesBatteryMetric = prefs.booleanFlag("enable_primes_battery_metric", true);
   Flag enablePrimesLocalOnly = prefs.booleanFlag("enable_primes_local_only", false);
}
