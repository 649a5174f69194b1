package unnamed;

/** Configurations for how often the tunnel is restarted. */
public final class TunnelRestartConfig {
  /** Minimum time between tunnel restarts, in minutes. */
  public static final Flag minTunnelRestartIntervalMinutes = FeatureFlags.flagFactory.createFlag("min_tunnel_restart_interval_minutes", 2);

  /** Maximum time between tunnel restarts, in hours. */
  public static final Flag maxTunnelRestartIntervalHours =
      FeatureFlags.flagFactory.createFlag("max_tunnel_restart_interval_hours", 48);

  // Names some callers read the two flags by.
  public static final Flag baseDelay = minTunnelRestartIntervalMinutes;
  public static final Flag maxDelay = maxTunnelRestartIntervalHours;
}
