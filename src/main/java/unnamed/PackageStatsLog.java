/*
 * Holds one shared FluentLogger named by the capture class's path, so callers log under that name
 * without creating a logger of their own.
 */
package unnamed;

/** Logger of the package-stats capture, which reads app storage sizes through reflection. */
public final class PackageStatsLog {
  public static final FluentLogger LOGGER =
      FluentLogger.forName("com/google/android/libraries/performance/primes/metrics/storage/PackageStatsCapture");

  private PackageStatsLog() {}
}
