package unnamed;

/** Configurations for how often the tunnel is restarted when the service is unavailable. */
public final class ServiceUnavailableRestartConfig {
  /** Minimum time between tunnel restarts when the service is unavailable, in minutes. */
  public static final Flag serviceUnavailableMinRestartIntervalMinutes =
      FeatureFlags.flagFactory.createFlag("service_unavailable_min_restart_interval_minutes", 5);

  /** Maximum time between tunnel restarts when the service is unavailable, in hours. */
  public static final Flag serviceUnavailableMaxRestartIntervalHours =
      FeatureFlags.flagFactory.createFlag("service_unavailable_max_restart_interval_hours", 12);

  // Names some callers read the two flags by.
  public static final Flag baseDelay = serviceUnavailableMinRestartIntervalMinutes;
  public static final Flag maxDelay = serviceUnavailableMaxRestartIntervalHours;
}
