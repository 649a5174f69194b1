/*
 * Boolean flags under the Primes__ prefix, read by ConfigSupplier and ModuleSupplier on each get;
 * by default Primes, crash and battery metrics are on, while memory, timer, package metrics and
 * local-only transmission are off.
 */
package unnamed;

public interface PrimesFlags {
   PhenotypeFlagFactory prefs = (new PhenotypeFlagFactory("gcs_phenotype_prefs")).withPrefix("Primes__");
   Flag enablePrimes = prefs.getBooleanFlag("enable_primes", true);
   Flag enablePrimesMemoryMetric = prefs.getBooleanFlag("enable_primes_memory_metric", false);
   Flag enablePrimesTimerMetric = prefs.getBooleanFlag("enable_primes_timer_metric", false);
   Flag enablePrimesPackageMetric = prefs.getBooleanFlag("enable_primes_package_metric", false);
   Flag enablePrimesCrashMetric = prefs.getBooleanFlag("enable_primes_crash_metric", true);
   Flag enablePrimesBatteryMetric = prefs.getBooleanFlag("enable_primes_battery_metric", true);
   Flag enablePrimesLocalOnly = prefs.getBooleanFlag("enable_primes_local_only", false);
}
