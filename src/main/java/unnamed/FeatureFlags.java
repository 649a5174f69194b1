package unnamed;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

/**
 * Holds the bridge's flag definitions; every flag name created here is prefixed with "Bridge__" by
 * the factory chain below.
 */
public final class FeatureFlags {
  public static final PhenotypeFlagFactory flagFactory =
      new PhenotypeFlagFactory("phenotype_prefs").c("Bridge__");

  /**
   * Flags below are grouped by feature; each call supplies the flag name and the default value
   * used when no override is present.
   */
  public static final Flag<Boolean> enabled = flagFactory.g("enabled", true);

  public static final Flag bondingSpecBaseUrl =
      flagFactory.f(
          "bonding_spec_base_url",
          "https://config.example/v1/NetworkStrategyConfig/");
  public static final Flag bondingSpecId = flagFactory.d("bonding_spec_id", 0);
  public static final Flag bondingSpecDownloadMinDelaySeconds =
      flagFactory.d("bonding_spec_download_min_delay_seconds", 30);
  /**
   * The long millisecond value is cast to int for this factory call: 30 seconds gives 30000.
   */
  public static final Flag bondingSpecDownloadTimeoutMs =
      flagFactory.d(
          "bonding_spec_download_timeout_ms", (int) TimeUnit.SECONDS.toMillis(/* duration= */ 30));

  public static final Flag notifyBridgeState = flagFactory.g("notify_bridge_state", true);
  public static final Flag restrictToApprovedCountries =
      flagFactory.g("restrict_to_approved_countries", true);
  /**
   * One comma-separated string with no spaces, because adjacent literals are joined: "...VI," +
   * "AT,..." gives "...VI,AT,...". A trailing comma on each group is needed to keep codes apart.
   */
  public static final Flag approvedCountries =
      flagFactory.f(
          "approved_countries",
          "US,CA,MX,PR,UM,VI," // North America
              + "AT,BE,CH,DE,DK,ES,FI,FO,FR,GB,GR,IE,IS,IT,NL,NO,PT,SE"); // Europe

  /**
   * Passes the long millisecond value unchanged: 5 seconds gives 5000.
   */
  public static final Flag<Long> maxIpcTimeoutDurMs =
      flagFactory.e("max_ipc_timeout_dur_ms", TimeUnit.SECONDS.toMillis(/* duration= */ 5));

  public static final Flag fetchBypassSettingsTimeoutMs =
      flagFactory.e(
          "fetch_bypass_settings_timeout_ms", TimeUnit.SECONDS.toMillis(/* duration= */ 10));

  public static final Flag endpointSocketBufferSizeKb =
      flagFactory.d("endpoint_socket_buffer_size_kb", 4096);

  static {
    // Registered for its side effect only; no field keeps a reference to this flag.
    flagFactory.d("min_cell_downlink_kbps", /* defaultValue= */ 10000);
  }

  public static final Flag latencyTestHost =
      flagFactory.f("latency_test_host", "latency.example");
  public static final Flag latencyTestPort = flagFactory.d("latency_test_port", 80);

  public static final Flag sendDncBroadcastFg = flagFactory.g("send_dnc_broadcast_fg", false);
  public static final Flag dncBroadcastEnabled = flagFactory.g("dnc_broadcast_enabled", false);

  static {
    // Registered without a field, like the other static blocks; the default period is 6 hours with
    // a 30 minute flex.
    flagFactory.d("report_to_herrevad_period_hours", 6);
    flagFactory.d("report_to_herrevad_flex_minutes", 30);
  }

  /**
   * Default rate 0.001, which is one sample in a thousand.
   */
  public static final Flag endpointRttSampleRate =
      flagFactory.i("endpoint_rtt_sample_rate", /* defaultValue= */ 0.001f);

  public static final Flag enableFlashEventLogging =
      flagFactory.g("enable_flash_event_logging", false);
  public static final Flag enableNscEventLogging =
      flagFactory.g("enable_nsc_event_logging", false);
  public static final Flag minNscBroadcastIntervalMillis =
      flagFactory.d("min_nsc_broadcast_interval_millis", 2000);
  public static final Flag sendNscBroadcastFg = flagFactory.g("send_nsc_broadcast_fg", false);
  public static final Flag suppressFlashMetricsDurationMinutes =
      flagFactory.d("suppress_flash_metrics_duration_minutes", 30);

  public static final Flag enableNetworkEventLogging =
      flagFactory.g("enable_network_event_logging", true);
  public static final Flag reportKeyframe = flagFactory.g("report_keyframe", true);
  public static final Flag reportKeyframesPeriodHours =
      flagFactory.d("report_keyframes_period_hours", 2);

  public static final Flag bridgeRunningStateWorkItemDelayMillis =
      flagFactory.e("bridge_running_state_work_item_delay_millis", Duration.ofSeconds(5).toMillis());
  public static final Flag getContinuousVpnStatusIpcEnabled =
      flagFactory.g("get_continuous_vpn_status_ipc_enabled", true);

  public static final Flag enableSyntheticConnectivityTest =
      flagFactory.g("enable_synthetic_connectivity_test", false);
  /**
   * 10 seconds gives 10000 after the int cast; the connect timeout registered next uses the same
   * default.
   */
  public static final Flag syntheticTestDnsTimeoutMillis =
      flagFactory.d(
          "synthetic_test_dns_timeout_millis", (int) TimeUnit.SECONDS.toMillis(/* duration= */ 10));

  static {
    flagFactory.d(
        "synthetic_test_connect_timeout_millis",
        (int) TimeUnit.SECONDS.toMillis(/* duration= */ 10));
  }

  public static final Flag syntheticTestTransferSizeBytes =
      flagFactory.d("synthetic_test_transfer_size_bytes", 2048);
  public static final Flag maxRuntimeForSyntheticTestMillis =
      flagFactory.d(
          "max_runtime_for_synthetic_test_millis",
          (int) TimeUnit.SECONDS.toMillis(/* duration= */ 30));
  public static final Flag syntheticTestDelayAfterSwitchMillis =
      flagFactory.d(
          "synthetic_test_delay_after_switch_millis",
          (int) TimeUnit.SECONDS.toMillis(/* duration= */ 3));
  public static final Flag syntheticConnectivityTaskTimeoutMillis =
      flagFactory.d(
          "synthetic_connectivity_task_timeout_millis",
          (int) TimeUnit.SECONDS.toMillis(/* duration= */ 30));
  /**
   * Synthetic test waits default to a range from 10 minutes (600000 ms) up to 6 hours (21600000
   * ms).
   */
  public static final Flag<Long> syntheticTestMaxWaitMillis =
      flagFactory.e("synthetic_test_max_wait_millis", TimeUnit.HOURS.toMillis(/* duration= */ 6));
  public static final Flag<Long> syntheticTestMinWaitMillis =
      flagFactory.e("synthetic_test_min_wait_millis", TimeUnit.MINUTES.toMillis(/* duration= */
          10));
  public static final Flag enableStickyStart =
      flagFactory.g("enable_sticky_start", /* defaultValue= */ true);
  /**
   * Default 1.0, with at most 5 tests per day and 1 per hour by the next two limits.
   */
  public static final Flag syntheticTestAfterSwitchProbability =
      flagFactory.i("synthetic_test_after_switch_probability", /* defaultValue= */ 1.0f);
  public static final Flag syntheticTestAfterSwitchDailyLimit =
      flagFactory.d("synthetic_test_after_switch_daily_limit", 5);
  public static final Flag syntheticTestAfterSwitchHourlyLimit =
      flagFactory.d("synthetic_test_after_switch_hourly_limit", 1);

  public static final Flag enableIpRotation = flagFactory.g("enable_ip_rotation", false);
  /**
   * Without disruption the defaults span 6 to 8 hours; the disruption variants below span 11 to 12
   * hours.
   */
  public static final Flag maxDurationBeforeRotationMillis =
      flagFactory.e("max_duration_before_rotation_millis",
          Duration.ofHours(8).toMillis());
  public static final Flag minDurationBeforeRotationMillis =
      flagFactory.e("min_duration_before_rotation_millis",
          Duration.ofHours(6).toMillis());
  public static final Flag maxDurationBeforeRotationWithDisruptionMillis =
      flagFactory.e("max_duration_before_rotation_with_disruption_millis",
          Duration.ofHours(12).toMillis());
  public static final Flag minDurationBeforeRotationWithDisruptionMillis =
      flagFactory.e("min_duration_before_rotation_with_disruption_millis",
          Duration.ofHours(11).toMillis());

  public static final Flag disableVcnIfHasErrors =
      flagFactory.g("disable_vcn_if_has_errors", true);
  public static final Flag startVcnIfStopped =
      flagFactory.g("start_vcn_if_stopped", true);
  public static final Flag startVcnDelayMillis =
      flagFactory.e("start_vcn_delay_millis",
          Duration.ofMinutes(2).toMillis());
  public static final Flag rescheduleIpcBeforeTunStart =
      flagFactory.g("reschedule_ipc_before_tun_start", true);
  public static final Flag notifyTychoIfAnotherVpnIsRunning =
      flagFactory.g("notify_tycho_if_another_vpn_is_running", true);
  public static final Flag trackGcsAppState =
      flagFactory.g("track_gcs_app_state", true);

  public static final Flag logBypassSettings = flagFactory.g("log_bypass_settings", true);

  public static final Flag enableWplusActiveDownlinkStunPing =
      flagFactory.g("enable_wplus_active_downlink_stun_ping", /* defaultValue= */ false);

  public static final Flag wplusActiveDownlinkStunPingPeriodMillis =
      flagFactory.e("wplus_active_downlink_stun_ping_period_millis",
          Duration.ofMinutes(15).toMillis());

  // Names some callers read flags of this class and of the tunnel flags by.
  public static final Flag TRACK_GCS_APP_STATE = trackGcsAppState;
  public static final Flag bondingSpecDownloadDelaySeconds = bondingSpecDownloadMinDelaySeconds;
  public static final Flag bridgeRunningStateDelayMillis = bridgeRunningStateWorkItemDelayMillis;
  public static final Flag callTimeoutMillis = maxIpcTimeoutDurMs;
  public static final Flag enableKeyframeReporting = reportKeyframe;
  public static final Flag enableNscReporting = enableNscEventLogging;
  public static final Flag keyframeReportIntervalHours = reportKeyframesPeriodHours;
  public static final Flag probePort = latencyTestPort;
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
   * Holds only static flags and is never instantiated.
   */
  private FeatureFlags() {}
}
