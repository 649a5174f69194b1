package unnamed;

/** Configurations for how often the tunnel is restarted. */
public final class TunnelRestartSecondsConfig {
  /** Minimum time between tunnel restarts, in seconds. */
  public static final Flag minTunnelRestartIntervalSeconds =
      FeatureFlags.flagFactory.intFlag("min_tunnel_restart_interval_seconds", 10);

  /** Maximum time between tunnel restarts, in minutes. */
  public static final Flag maxTunnelRestartIntervalMinutes =
      FeatureFlags.flagFactory.intFlag("max_tunnel_restart_interval_minutes", 30);
}
