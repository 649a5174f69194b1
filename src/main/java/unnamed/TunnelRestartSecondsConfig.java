package unnamed;

/** Configurations for how often the tunnel is restarted. */
public final class TunnelRestartSecondsConfig {
  /** Minimum time between tunnel restarts, in seconds. */
  public static final Flag minTunnelRestartIntervalSeconds =
      FeatureFlags.flagFactory.createFlag("min_tunnel_restart_interval_seconds", 10);

  /** Maximum time between tunnel restarts, in minutes. */
  public static final Flag maxTunnelRestartIntervalMinutes =
      FeatureFlags.flagFactory.createFlag("max_tunnel_restart_interval_minutes", 30);

  // Names some callers read the two flags by.
  public static final Flag baseDelay = minTunnelRestartIntervalSeconds;
  public static final Flag maxDelay = maxTunnelRestartIntervalMinutes;
}
