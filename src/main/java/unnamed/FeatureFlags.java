/*
 * Declares each tunable setting of the bridge as a static Flag, each built through one shared
 * factory with a name and a default. Static fields initialize in textual order, so the factory
 * comes first and each alias near the end is assigned after the flag it copies. The class only
 * holds flags: its private constructor blocks instances, and callers read values through the Flag
 * objects. Several flags are registered in static blocks without keeping the returned handle, so
 * no field here exposes them.
 */
package unnamed;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

public final class FeatureFlags {
  /**
   * Every flag in the class is created through this one factory, so changing its store name or
   * prefix affects all of them at once.
   */
  public static final PhenotypeFlagFactory flagFactory =
      new PhenotypeFlagFactory("phenotype_prefs").withPrefix("Bridge__");

  public static final Flag<Boolean> enabled = flagFactory.booleanFlag("enabled", true);

  public static final Flag bondingSpecBaseUrl =
      flagFactory.stringFlag(
          "bonding_spec_base_url",
          "https://config.example/v1/NetworkStrategyConfig/");
  public static final Flag bondingSpecId = flagFactory.intFlag("bonding_spec_id", 0);
  public static final Flag bondingSpecDownloadMinDelaySeconds =
      flagFactory.intFlag("bonding_spec_download_min_delay_seconds", 30);
  /**
   * TimeUnit.toMillis returns a long, so the 30 s default, 30000 ms, is cast to int to match
   * intFlag; the value is small enough that the cast loses nothing.
   */
  public static final Flag bondingSpecDownloadTimeoutMs =
      flagFactory.intFlag(
          "bonding_spec_download_timeout_ms", (int) TimeUnit.SECONDS.toMillis(/* duration= */ 30));

  public static final Flag notifyBridgeState = flagFactory.booleanFlag("notify_bridge_state", true);
  public static final Flag restrictToApprovedCountries =
      flagFactory.booleanFlag("restrict_to_approved_countries", true);
  /**
   * The default is a single comma-separated string of two-letter country codes; the two literals
   * join at compile time into one value, and the trailing comma on the first part keeps the codes
   * separated where they meet.
   */
  public static final Flag approvedCountries =
      flagFactory.stringFlag(
          "approved_countries",
          "US,CA,MX,PR,UM,VI," // North America
              + "AT,BE,CH,DE,DK,ES,FI,FO,FR,GB,GR,IE,IS,IT,NL,NO,PT,SE"); // Europe

  /**
   * Default 5 s, stored as 5000 ms; this same instance is also exposed below as callTimeoutMillis.
   */
  public static final Flag<Long> maxIpcTimeoutDurMs =
      flagFactory.longFlag("max_ipc_timeout_dur_ms", TimeUnit.SECONDS.toMillis(/* duration= */ 5));

  public static final Flag fetchBypassSettingsTimeoutMs =
      flagFactory.longFlag(
          "fetch_bypass_settings_timeout_ms", TimeUnit.SECONDS.toMillis(/* duration= */ 10));

  public static final Flag endpointSocketBufferSizeKb =
      flagFactory.intFlag("endpoint_socket_buffer_size_kb", 4096);

  static {
    // Registered for its side effect only: the returned Flag is discarded, so this class offers no
    // field to read this value through.
    flagFactory.intFlag("min_cell_downlink_kbps", /* defaultValue= */ 10000);
  }

  public static final Flag latencyTestHost =
      flagFactory.stringFlag("latency_test_host", "latency.example");
  public static final Flag latencyTestPort = flagFactory.intFlag("latency_test_port", 80);

  public static final Flag sendDncBroadcastFg = flagFactory.booleanFlag("send_dnc_broadcast_fg", false);
  public static final Flag dncBroadcastEnabled = flagFactory.booleanFlag("dnc_broadcast_enabled", false);

  static {
    // Same pattern as above: both are registered but not kept, one in hours and one in minutes,
    // with defaults of 6 h and 30 min.
    flagFactory.intFlag("report_to_herrevad_period_hours", 6);
    flagFactory.intFlag("report_to_herrevad_flex_minutes", 30);
  }

  public static final Flag endpointRttSampleRate =
      flagFactory.floatFlag("endpoint_rtt_sample_rate", /* defaultValue= */ 0.001f);

  public static final Flag enableFlashEventLogging =
      flagFactory.booleanFlag("enable_flash_event_logging", false);
  public static final Flag enableNscEventLogging =
      flagFactory.booleanFlag("enable_nsc_event_logging", false);
  public static final Flag minNscBroadcastIntervalMillis =
      flagFactory.intFlag("min_nsc_broadcast_interval_millis", 2000);
  public static final Flag sendNscBroadcastFg = flagFactory.booleanFlag("send_nsc_broadcast_fg", false);
  public static final Flag suppressFlashMetricsDurationMinutes =
      flagFactory.intFlag("suppress_flash_metrics_duration_minutes", 30);

  public static final Flag enableNetworkEventLogging =
      flagFactory.booleanFlag("enable_network_event_logging", true);
  public static final Flag reportKeyframe = flagFactory.booleanFlag("report_keyframe", true);
  public static final Flag reportKeyframesPeriodHours =
      flagFactory.intFlag("report_keyframes_period_hours", 2);

  /**
   * The default goes through Duration: 5 s becomes 5000 ms, the long that longFlag expects; it is
   * aliased below as bridgeRunningStateDelayMillis.
   */
  public static final Flag bridgeRunningStateWorkItemDelayMillis =
      flagFactory.longFlag("bridge_running_state_work_item_delay_millis", Duration.ofSeconds(5).toMillis());
  public static final Flag getContinuousVpnStatusIpcEnabled =
      flagFactory.booleanFlag("get_continuous_vpn_status_ipc_enabled", true);

  public static final Flag enableSyntheticConnectivityTest =
      flagFactory.booleanFlag("enable_synthetic_connectivity_test", false);
  /**
   * Default 10 s cast to int, giving 10000 ms.
   */
  public static final Flag syntheticTestDnsTimeoutMillis =
      flagFactory.intFlag(
          "synthetic_test_dns_timeout_millis", (int) TimeUnit.SECONDS.toMillis(/* duration= */ 10));

  static {
    // The connect timeout, also 10000 ms, is registered without a stored field, unlike the DNS
    // timeout above.
    flagFactory.intFlag(
        "synthetic_test_connect_timeout_millis",
        (int) TimeUnit.SECONDS.toMillis(/* duration= */ 10));
  }

  public static final Flag syntheticTestTransferSizeBytes =
      flagFactory.intFlag("synthetic_test_transfer_size_bytes", 2048);
  public static final Flag maxRuntimeForSyntheticTestMillis =
      flagFactory.intFlag(
          "max_runtime_for_synthetic_test_millis",
          (int) TimeUnit.SECONDS.toMillis(/* duration= */ 30));
  public static final Flag syntheticTestDelayAfterSwitchMillis =
      flagFactory.intFlag(
          "synthetic_test_delay_after_switch_millis",
          (int) TimeUnit.SECONDS.toMillis(/* duration= */ 3));
  public static final Flag syntheticConnectivityTaskTimeoutMillis =
      flagFactory.intFlag(
          "synthetic_connectivity_task_timeout_millis",
          (int) TimeUnit.SECONDS.toMillis(/* duration= */ 30));
  /**
   * The wait bounds are long flags: 6 h gives 21,600,000 ms and 10 min below gives 600,000 ms, so
   * the default maximum is 36 times the minimum.
   */
  public static final Flag<Long> syntheticTestMaxWaitMillis =
      flagFactory.longFlag("synthetic_test_max_wait_millis", TimeUnit.HOURS.toMillis(/* duration= */ 6));
  public static final Flag<Long> syntheticTestMinWaitMillis =
      flagFactory.longFlag("synthetic_test_min_wait_millis", TimeUnit.MINUTES.toMillis(/* duration= */
          10));
  public static final Flag enableStickyStart =
      flagFactory.booleanFlag("enable_sticky_start", /* defaultValue= */ true);
  public static final Flag syntheticTestAfterSwitchProbability =
      flagFactory.floatFlag("synthetic_test_after_switch_probability", /* defaultValue= */ 1.0f);
  public static final Flag syntheticTestAfterSwitchDailyLimit =
      flagFactory.intFlag("synthetic_test_after_switch_daily_limit", 5);
  public static final Flag syntheticTestAfterSwitchHourlyLimit =
      flagFactory.intFlag("synthetic_test_after_switch_hourly_limit", 1);

  public static final Flag enableIpRotation = flagFactory.booleanFlag("enable_ip_rotation", false);
  /**
   * Rotation bounds in ms via Duration: 8 h is 28,800,000 and 6 h is 21,600,000; the disruption
   * pair below gives 43,200,000 for 12 h and 39,600,000 for 11 h, and each min default sits below
   * its max.
   */
  public static final Flag maxDurationBeforeRotationMillis =
      flagFactory.longFlag("max_duration_before_rotation_millis",
          Duration.ofHours(8).toMillis());
  public static final Flag minDurationBeforeRotationMillis =
      flagFactory.longFlag("min_duration_before_rotation_millis",
          Duration.ofHours(6).toMillis());
  public static final Flag maxDurationBeforeRotationWithDisruptionMillis =
      flagFactory.longFlag("max_duration_before_rotation_with_disruption_millis",
          Duration.ofHours(12).toMillis());
  public static final Flag minDurationBeforeRotationWithDisruptionMillis =
      flagFactory.longFlag("min_duration_before_rotation_with_disruption_millis",
          Duration.ofHours(11).toMillis());

  public static final Flag disableVcnIfHasErrors =
      flagFactory.booleanFlag("disable_vcn_if_has_errors", true);
  public static final Flag startVcnIfStopped =
      flagFactory.booleanFlag("start_vcn_if_stopped", true);
  /**
   * Default 2 min, stored as 120,000 ms.
   */
  public static final Flag startVcnDelayMillis =
      flagFactory.longFlag("start_vcn_delay_millis",
          Duration.ofMinutes(2).toMillis());
  public static final Flag rescheduleIpcBeforeTunStart =
      flagFactory.booleanFlag("reschedule_ipc_before_tun_start", true);
  public static final Flag notifyTychoIfAnotherVpnIsRunning =
      flagFactory.booleanFlag("notify_tycho_if_another_vpn_is_running", true);
  public static final Flag trackGcsAppState =
      flagFactory.booleanFlag("track_gcs_app_state", true);

  public static final Flag logBypassSettings = flagFactory.booleanFlag("log_bypass_settings", true);

  public static final Flag enableWplusActiveDownlinkStunPing =
      flagFactory.booleanFlag("enable_wplus_active_downlink_stun_ping", /* defaultValue= */ false);

  /**
   * Default 15 min, stored as 900,000 ms; the ping itself is off by default through the flag
   * above.
   */
  public static final Flag wplusActiveDownlinkStunPingPeriodMillis =
      flagFactory.longFlag("wplus_active_downlink_stun_ping_period_millis",
          Duration.ofMinutes(15).toMillis());

  // Names some callers read flags of this class and of the tunnel flags by.
  public static final Flag TRACK_GCS_APP_STATE = trackGcsAppState;
  /**
   * Each alias holds the same Flag instance as its original, so both names read one value; it must
   * stay below the original, since reading a static field here before its initializer runs yields
   * null.
   */
  public static final Flag bondingSpecDownloadDelaySeconds = bondingSpecDownloadMinDelaySeconds;
  public static final Flag bridgeRunningStateDelayMillis = bridgeRunningStateWorkItemDelayMillis;
  public static final Flag callTimeoutMillis = maxIpcTimeoutDurMs;
  public static final Flag enableKeyframeReporting = reportKeyframe;
  public static final Flag enableNscReporting = enableNscEventLogging;
  public static final Flag keyframeReportIntervalHours = reportKeyframesPeriodHours;
  public static final Flag probePort = latencyTestPort;
  /**
   * Assigning these triggers initialization of TunnelFlags, if it has not run yet, before this
   * class finishes its own.
   */
  public static final Flag discoveryTimeoutMs = TunnelFlags.discoveryTimeoutMs;
  public static final Flag discoveryUri = TunnelFlags.discoveryUri;
  public static final Flag forceCountryCode = TunnelFlags.forceCountryCode;
  public static final Flag failOpenUnderlyingNetworkCheckMaxRuntimeMillis =
      TunnelFlags.failOpenUnderlyingNetworkCheckMaxRuntimeMillis;
  public static final Flag tsbcCount = TunnelFlags.tsbcCount;
  public static final Flag tsdisLimit = TunnelFlags.tsdisLimit;
  public static final Flag tsdnwLimit = TunnelFlags.tsdnwLimit;
  public static final Flag tsldsEnabled = TunnelFlags.tsldsEnabled;
  public static final Flag tsltsEnabled = TunnelFlags.tsltsEnabled;
  public static final Flag tsltnsEnabled = TunnelFlags.tsltnsEnabled;
  public static final Flag tslwrEnabled = TunnelFlags.tslwrEnabled;
  public static final Flag tslssEnabled = TunnelFlags.tslssEnabled;
  public static final Flag tsldpltsEnabled = TunnelFlags.tsldpltsEnabled;
  public static final Flag tslatsEnabled = TunnelFlags.tslatsEnabled;

  /**
   * Private so the class serves only as a holder of static flags.
   */
  private FeatureFlags() {}
}
