/*
 * Holds the connectivity library's tuning values as Flag objects, each built once during class
 * initialization by one PhenotypeFlagFactory from a key, a value type (boolean, int, long, string
 * or double) and a default. Fields, static blocks and alias fields initialize top to bottom in
 * source order. Each alias points at the very same Flag object as its source, so both names always
 * read one value. Most fields are raw Flag, so a caller casts get() to the boxed type of the
 * factory method that made the flag, as isChargingOverridden and hasOverrides do with Integer.
 */
package unnamed;

import android.text.TextUtils;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

/** The flags needed for the GcsCoreLib. */
public final class ConnectivityFlags {
    /**
     * Every flag in this class, including those made in the static blocks, comes from this one
     * factory. It has to stay the first static field, because Java runs static initializers in
     * source order and rejects a simple-name use of a static field in an initializer placed above
     * its declaration.
     */
    private static final PhenotypeFlagFactory flagFactory =
            new PhenotypeFlagFactory("phenotype_prefs").withPrefix("GcsCoreLib__");
    public static final Flag enableSensitiveLogging =
            flagFactory.booleanFlag("enable_sensitive_logging", false);
    public static final Flag enableDroidguardStamp =
            flagFactory.booleanFlag("enable_droidguard_stamp", true);

    static {
        flagFactory.longFlag(
                "gcs_reset_timeout_millis",
                Duration.ofSeconds(5).toMillis());
    }

    public static final Flag enableEndSessionRequests =
            flagFactory.booleanFlag("enable_end_session_requests", true);
    public static final Flag enableDnsOverHttps =
            flagFactory.booleanFlag("enable_dns_over_https", true);
    public static final Flag enableDataPlaneIpv6 =
            flagFactory.booleanFlag("enable_data_plane_ipv6", true);
    /**
     * The default holds a host and path but no scheme, unlike the comma-separated https entries of
     * captivePortalUrls further down.
     */
    public static final Flag dnsOverHttpsUri =
            flagFactory.stringFlag("dns_over_https_uri", "dns.google.com/resolve");
    public static final Flag dnsOverHttpsTimeoutMillis =
            flagFactory.intFlag("dns_over_https_timeout_millis", 4000);
    public static final Flag threadPoolMaxTasks =
            flagFactory.intFlag("thread_pool_max_tasks", 20);
    public static final Flag maxTaskTimeoutMillis =
            flagFactory.intFlag("max_task_timeout_millis", 35000);
    public static final Flag maxTaskDelayMillis =
            flagFactory.intFlag("max_task_delay_millis", 5000);
    public static final Flag logMessagesAtInfo =
            flagFactory.booleanFlag("log_messages_at_info", false);
    /**
     * A longFlag whose int literal default 10000 is widened to long. Read its value as Long, the
     * type that the typed field setSunspotIpcTimeoutMillis declares for the same factory method,
     * not as Integer as with the intFlag timeouts nearby.
     */
    public static final Flag ipcTimeoutMillis =
            flagFactory.longFlag("ipc_timeout_millis", 10000);

    static {
        flagFactory.longFlag("max_data_tracking_period_ms", 5000);
    }

    public static final Flag maxRetryProbeFailures =
            flagFactory.intFlag("max_retry_probe_failures", 1);
    public static final Flag emitDumpAtSessionClose =
            flagFactory.booleanFlag("emit_dump_at_session_close", true);
    /**
     * 10240 is 10 × 1024. The same Flag object is also reachable as byteReportBucket near the end
     * of the class.
     */
    public static final Flag bytesTxGranularity =
            flagFactory.intFlag("bytes_tx_granularity", 10240);
    /**
     * TimeUnit.SECONDS.toMillis(10) returns the long 10000. The (int) cast is needed because
     * intFlag takes an int, and it loses nothing since 10000 is far inside int range. The same
     * holds for every (int) TimeUnit conversion below. This flag is also exposed as
     * durationReportBucket.
     */
    public static final Flag durationLoggingGranularity =
            flagFactory.intFlag(
                    "duration_logging_granularity", (int) TimeUnit.SECONDS.toMillis(10));
    /**
     * Duration.ofSeconds(5).toMillis() gives 5000 as a long. The Flag<Long> declaration lets
     * callers use get() without the cast that the raw fields need.
     */
    public static final Flag<Long> setSunspotIpcTimeoutMillis =
            flagFactory.longFlag(
                    "set_sunspot_ipc_timeout_millis", Duration.ofSeconds(5).toMillis());
    /**
     * The default is one string holding two URLs separated by a comma with no spaces.
     * networkDetectionHttpsUrls further down starts from the same text but has its own key, so
     * changing one leaves the other as it was.
     */
    public static final Flag captivePortalUrls =
            flagFactory.stringFlag(
                    "captive_portal_urls",
                    "https://connectivitycheck.gstatic.com/generate_204,"
                            + "https://www.google.com/gen_204");
    /**
     * (int) TimeUnit.SECONDS.toMillis(5) evaluates to 5000.
     */
    public static final Flag internetCheckTimeoutMs =
            flagFactory.intFlag(
                    "internet_check_timeout_ms", (int) TimeUnit.SECONDS.toMillis(5));
    public static final Flag rollingLogBufferMessageCount =
            flagFactory.intFlag("rolling_log_buffer_message_count", 500);
    public static final Flag<Boolean> useCpForDump = flagFactory.booleanFlag("use_cp_for_dump", true);
    public static final Flag shouldIncludeDiagInCpDump =
            flagFactory.booleanFlag("should_include_diag_in_cp_dump", true);
    public static final Flag maxSamplesPerCounter =
            flagFactory.intFlag("max_samples_per_counter", 1);
    public static final Flag clientGroup = flagFactory.intFlag("client_group", 0);
    public static final Flag sourceApplicationId =
            flagFactory.intFlag("source_application_id", 0);
    public static final Flag enableContextAttribution =
            flagFactory.booleanFlag("enable_context_attribution", true);
    public static final Flag enableClearcut =
            flagFactory.booleanFlag("enable_clearcut", true);
    public static final Flag enableCustomCountersDimensions =
            flagFactory.booleanFlag("enable_custom_counters_dimensions", false);

    static {
        flagFactory.stringFlag(
                "non_google_dns_over_https_url",
                "cloudflare-dns.com/dns-query?ct=application/dns-json");
    }

    public static final Flag retryCheckUnderlyingNetworksIntervalMs =
            flagFactory.intFlag("retry_check_underlying_networks_interval_ms", 1000);
    public static final Flag vpnManagerLogBufferSize =
            flagFactory.intFlag("vpn_manager_log_buffer_size", 100);
    public static final Flag enableIpv4Traffic =
            flagFactory.booleanFlag("enable_ipv4_traffic", true);
    public static final Flag enableIpv6Traffic =
            flagFactory.booleanFlag("enable_ipv6_traffic", true);
    public static final Flag excludeIpv4LocalRoutes =
            flagFactory.booleanFlag("exclude_ipv4_local_routes", true);
    public static final Flag excludeIpv6LocalRoutes =
            flagFactory.booleanFlag("exclude_ipv6_local_routes", false);
    public static final Flag ssiotfacwnEnabled =
        flagFactory.booleanFlag("ssiotfacwn", false);

    public static final Flag allowVpnBypass = flagFactory.booleanFlag("allow_vpn_bypass", true);
    /**
     * TextUtils.join puts commas between the three package names and none at the ends, giving the
     * same comma-separated form as captivePortalUrls. The join runs once, when the class
     * initializes.
     */
    public static final Flag disallowedPackages =
            flagFactory.stringFlag(
                    "disallowed_packages",
                    TextUtils.join(
                            ",",
                            new String[] {
                                    "com.google.android.gms",
                                    "com.google.android.ims",
                                    "com.google.android.apps.messaging"
                            }));
    /**
     * Same comma-joined form, here with two package names.
     */
    public static final Flag disallowedCaptivePortalPackages =
            flagFactory.stringFlag(
                    "disallowed_captive_portal_packages",
                    TextUtils.join(
                            ",",
                            new String[] {
                                    "com.android.captiveportallogin",
                                    "com.google.android.captiveportallogin"
                            }));
    /**
     * The key gives this value in seconds (10), while most timeouts around it are in milliseconds,
     * so mixing the two is off by a factor of 1000.
     */
    public static final Flag networkHandleTimeoutSecs =
            flagFactory.intFlag("network_handle_timeout_secs", 10);
    public static final Flag maxTunnelInitAttemptsPerNetwork =
            flagFactory.intFlag("max_tunnel_init_attempts_per_network", 3);
    public static final Flag tunnelInitFailureRetryDelayMs =
            flagFactory.intFlag("tunnel_init_failure_retry_delay_ms", 1000);
    public static final Flag tunnelInitRetryTimeoutAfterMs =
            flagFactory.intFlag("tunnel_init_retry_timeout_after_ms", 30000);
    public static final Flag tunnelInitAttemptTimeoutMs =
            flagFactory.intFlag("tunnel_init_attempt_timeout_ms", 15000);
    /**
     * The default is a single string whose scopes are separated by spaces. The same flag is read
     * elsewhere as oauthScope.
     */
    public static final Flag authScope =
            flagFactory.stringFlag(
                    "auth_scope",
                    "oauth2:https://www.googleapis.com/auth/nova email profile");
    public static final Flag maxEndpointPingTimeoutMillis =
            flagFactory.intFlag("max_endpoint_ping_timeout_millis", 10000);

    static {
        flagFactory.intFlag("network_quality_report_timeout_ms", 2000);
    }

    public static final Flag validateEphemeralNetworkTimeoutMs =
            flagFactory.intFlag("validate_ephemeral_network_timeout_ms", 15000);
    public static final Flag retryValidateEphemeralIntervalMs =
            flagFactory.intFlag("retry_validate_ephemeral_interval_ms", 60000);
    public static final Flag fetchCryptoKeyTimeoutMillis =
            flagFactory.intFlag("fetch_crypto_key_timeout_millis", 15000);
    /**
     * Together with the next flag this gives a span of 10 to 3,600,000 ms. Both are longFlag, so
     * neither value is narrowed to int.
     */
    public static final Flag minRetryFetchCryptoKeyIntervalMillis =
            flagFactory.longFlag("min_retry_fetch_crypto_key_interval_millis", 10);
    /**
     * TimeUnit.MINUTES.toMillis(60) is 3,600,000, kept as a long.
     */
    public static final Flag maxRetryFetchCryptoKeyIntervalMillis =
            flagFactory.longFlag(
                    "max_retry_fetch_crypto_key_interval_millis",
                    TimeUnit.MINUTES.toMillis(60));
    /**
     * Counts seconds, so its default 30 matches the 30000 of minGoodSessionLengthMillis, but the
     * two are separate keys that can diverge.
     */
    public static final Flag minimumSuccessfulSessionDurationSeconds =
            flagFactory.intFlag("minimum_successful_session_duration_seconds", 30);

    static {
        flagFactory.stringFlag("opt_out_check_url", "http://check.example/connect");
        flagFactory.longFlag("bugreport_request_timeout_ms", TimeUnit.SECONDS.toMillis(30));
    }

    /**
     * Same two-entry default as captivePortalUrls, under a separate key.
     */
    public static final Flag networkDetectionHttpsUrls =
            flagFactory.stringFlag(
                    "network_detection_https_urls",
                    "https://connectivitycheck.gstatic.com/generate_204,"
                            + "https://www.google.com/gen_204");
    /**
     * Also exposed as networkDetectionTimeoutMs.
     */
    public static final Flag networkDetectTimeoutMillis =
            flagFactory.intFlag("network_detect_timeout_millis", 8000);
    /**
     * (int) TimeUnit.SECONDS.toMillis(2) evaluates to 2000.
     */
    public static final Flag maxRuntimeAllowedForNetDiagMs =
            flagFactory.intFlag(
                    "max_runtime_allowed_for_net_diag_ms",
                    (int) TimeUnit.SECONDS.toMillis(2));
    /**
     * Duration.ofSeconds(5).toMillis() gives a long 5000. The field is also exposed, cast to
     * Flag<Long>, as diagnosticsWindowMs.
     */
    public static final Flag totalTimeoutNetDiagResMs =
            flagFactory.longFlag(
                    "total_timeout_net_diag_res_ms", Duration.ofSeconds(5).toMillis());
    public static final Flag totalTimeoutWormholeNetDiagMs =
            flagFactory.longFlag(
                    "total_timeout_wormhole_net_diag_ms", Duration.ofSeconds(5).toMillis());
    public static final Flag maxConsecutiveEndpointErrors =
            flagFactory.intFlag("max_consecutive_endpoint_errors", 10);
    /**
     * With the default 0, isChargingOverridden returns false; any other value makes it return
     * true.
     */
    public static final Flag overrideChargingCharacteristic =
            flagFactory.intFlag("override_charging_characteristic", 0);

    static {
        flagFactory.booleanFlag("should_log_data_plan_changes", false);
    }

    public static final Flag authTags = flagFactory.stringFlag("auth_tags", "");
    /**
     * Also exposed with a String type as dumpFlagNames.
     */
    public static final Flag flagsToDump = flagFactory.stringFlag("flags_to_dump", "");
    public static final Flag shouldDumpTraceroute =
            flagFactory.booleanFlag("should_dump_traceroute", false);
    public static final Flag enableBackendSwitching =
            flagFactory.booleanFlag("enable_backend_switching", false);
    public static final Flag enableBackendSwitchingLogging =
            flagFactory.booleanFlag("enable_backend_switching_logging", false);
    /**
     * maxBackendsToTry defaults to 3 and backendBlacklistTriesThreshold below to 2. Both are
     * intFlag, while the session length and blacklist duration after them are longFlag.
     */
    public static final Flag maxBackendsToTry = flagFactory.intFlag("max_backends_to_try", 3);
    public static final Flag backendBlacklistTriesThreshold =
            flagFactory.intFlag("backend_blacklist_tries_threshold", 2);
    public static final Flag minGoodSessionLengthMillis =
            flagFactory.longFlag("min_good_session_length_millis", 30000);
    /**
     * Its key counts minutes, unlike minGoodSessionLengthMillis above, which counts milliseconds;
     * 30 minutes is 1,800,000 ms.
     */
    public static final Flag backendBlacklistDurationMinutes =
            flagFactory.longFlag("backend_blacklist_duration_minutes", 30);
    public static final Flag shouldLogNetDiagOverVpn =
            flagFactory.booleanFlag("should_log_net_diag_over_vpn", false);
    public static final Flag shouldRunDiagOverWormhole =
            flagFactory.booleanFlag("should_run_diag_over_wormhole", true);
    public static final Flag enableNetworkQualityTest =
            flagFactory.booleanFlag("enable_network_quality_test", false);
    /**
     * TimeUnit.MINUTES.toSeconds(5) gives 300, a count of seconds rather than milliseconds like
     * the network quality timeouts that follow.
     */
    public static final Flag minNetworkQualityTestIntervalSec =
            flagFactory.intFlag(
                    "min_network_quality_test_interval_sec",
                    (int) TimeUnit.MINUTES.toSeconds(5));
    /**
     * Evaluates to 30000 and is also exposed as networkQualityTimeout.
     */
    public static final Flag maxNetworkQualityTestTaskRuntimeMillis =
            flagFactory.intFlag(
                    "max_network_quality_test_task_runtime_millis",
                    (int) TimeUnit.SECONDS.toMillis(30));
    /**
     * This and the connect timeout below both evaluate to 10000. After them, the read timeout is
     * 5000, the download cap 20000, the retry delay 1000 (also exposed as
     * networkQualityRetryDelay) and the reattempt minimum 5000.
     */
    public static final Flag networkQualityTestDnsTimeoutMillis =
            flagFactory.intFlag(
                    "network_quality_test_dns_timeout_millis",
                    (int) TimeUnit.SECONDS.toMillis(10));
    public static final Flag networkQualityTestConnectTimeoutMillis =
            flagFactory.intFlag(
                    "network_quality_test_connect_timeout_millis",
                    (int) TimeUnit.SECONDS.toMillis(10));
    public static final Flag networkQualityTestReadTimeoutMillis =
            flagFactory.intFlag(
                    "network_quality_test_read_timeout_millis",
                    (int) TimeUnit.SECONDS.toMillis(5));
    public static final Flag networkQualityTestMaxDownloadTimeMillis =
            flagFactory.intFlag(
                    "network_quality_test_max_download_time_millis",
                    (int) TimeUnit.SECONDS.toMillis(20));
    public static final Flag networkQualityTestRetryDelayMillis =
            flagFactory.intFlag(
                    "network_quality_test_retry_delay_millis",
                    (int) TimeUnit.SECONDS.toMillis(1));
    public static final Flag minNetworkQualityTestReattemptMs =
            flagFactory.intFlag(
                    "min_network_quality_test_reattempt_ms",
                    (int) TimeUnit.SECONDS.toMillis(5));
    public static final Flag networkQualityTestDownloadUrl =
            flagFactory.stringFlag(
                    "network_quality_test_download_url",
                    "https://download.example/kb150.jpg");
    /**
     * Same 10240 as bytesTxGranularity, but an independent key.
     */
    public static final Flag networkQualityTestBufferSizeBytes =
            flagFactory.intFlag("network_quality_test_buffer_size_bytes", 10240);
    /**
     * The only double-valued flag here. It is made by a static method on Flag that takes the
     * factory as its first argument, rather than by a factory method, and defaults to 0.60.
     */
    public static final Flag networkQualityTestWinsorizeRatio =
            Flag.doubleFlag(flagFactory, "network_quality_test_winsorize_ratio", 0.60, false);
    public static final Flag logNetworkQualityTestResultSignal =
            flagFactory.booleanFlag("log_network_quality_test_result_signal", false);
    public static final Flag maxConsecutiveNetworkQualityTestFailures =
            flagFactory.intFlag("max_consecutive_network_quality_test_failures", 5);
    public static final Flag shouldAvoidAutoConnectedWifiIfPrecondsUnmet =
            flagFactory.booleanFlag("should_avoid_auto_connected_wifi_if_preconds_unmet", true);

    static {
        flagFactory.booleanFlag("should_report_network_quality_test_result_to_herrevad", false);
    }

    public static final Flag enableUserMediatedBypass =
            flagFactory.booleanFlag("enable_user_mediated_bypass", true);

    static {
        flagFactory.longFlag("pds_keep_alive_time_seconds", 60);
    }

    public static final Flag pdsReadTimeoutMs = flagFactory.longFlag("pds_read_timeout_ms", 300);
    public static final Flag shouldUseAppContextForAsyncTasks =
            flagFactory.booleanFlag("should_use_app_context_for_async_tasks", true);
    public static final Flag enableDhcpLogging =
            flagFactory.booleanFlag("enable_dhcp_logging", false);
    public static final Flag shouldCheckNbNetworksForPlatformDefault =
            flagFactory.booleanFlag("should_check_nb_networks_for_platform_default", true);
    public static final Flag shouldLogVpnRevocation =
            flagFactory.booleanFlag("should_log_vpn_revocation", true);
    public static final Flag shouldTriggerRbsAfterSynEvent =
            flagFactory.booleanFlag("should_trigger_rbs_after_syn_event", true);
    public static final Flag shouldCheckInternetWhenRetryInitTunnel =
            flagFactory.booleanFlag("should_check_internet_when_retry_init_tunnel", true);
    public static final Flag shouldReportNetworkInfo =
            flagFactory.booleanFlag("should_report_network_info", true);
    public static final Flag shouldReportSystemToggleState =
            flagFactory.booleanFlag("should_report_system_toggle_state", false);
    public static final Flag shouldDisallowBypassForSunspot =
            flagFactory.booleanFlag("should_disallow_bypass_for_sunspot", false);
    /**
     * Counts seconds as a long, with a default of 30.
     */
    public static final Flag grpcTimeoutSeconds =
            flagFactory.longFlag("grpc_timeout_seconds", 30);
    public static final Flag shouldVerifyAccount =
            flagFactory.booleanFlag("should_verify_account", true);
    public static final Flag<Boolean> shouldLogCwToggleState =
            flagFactory.booleanFlag("should_log_cw_toggle_state", true);
    public static final Flag shouldDisallowBackendUponRpcTimeout =
            flagFactory.booleanFlag("should_disallow_backend_upon_rpc_timeout", true);
    public static final Flag enableStackMode =
            flagFactory.booleanFlag("enable_stack_mode", false);
    public static final Flag enablePeriodicVnmKeyframeReporting =
            flagFactory.booleanFlag("enable_periodic_vnm_keyframe_reporting", false);
    /**
     * Duration.ofHours(2).getSeconds() gives 7200, and the next field's
     * Duration.ofMinutes(30).getSeconds() gives 1800. This one is also exposed as
     * defaultVnmKeyframePeriodSeconds.
     */
    public static final Flag<Long> reportVnmKeyframePeriodSeconds =
            flagFactory.longFlag("report_vnm_keyframe_period_seconds",
                    Duration.ofHours(2).getSeconds());
    public static final Flag<Long> reportVnmKeyframeFlexSeconds =
            flagFactory.longFlag("report_vnm_keyframe_flex_seconds",
                    Duration.ofMinutes(30).getSeconds());
    public static final Flag enableSetRuntimeProperties =
            flagFactory.booleanFlag("enable_set_runtime_properties", true);
    /**
     * Duration.ofMinutes(1).toMillis() gives 60000.
     */
    public static final Flag<Long> phenotypeRegistrationTimeoutMillis =
            flagFactory.longFlag(
                    "phenotype_registration_timeout_millis",
                    Duration.ofMinutes(1).toMillis());
    public static final Flag usePrefetchedAuthTokenForSyntheticTests =
            flagFactory.booleanFlag("use_prefetched_auth_token_for_synthetic_tests", false);
    public static final Flag clearAuthTokenForSyntheticTests =
            flagFactory.booleanFlag("clear_auth_token_for_synthetic_tests", false);
    public static final Flag validateKey = flagFactory.booleanFlag("validate_key", true);
    /**
     * Duration.ofSeconds(2).toMillis() gives 2000 as a long.
     */
    public static final Flag retryTsAfterFixDelayMillis =
            flagFactory.longFlag("retry_ts_after_fix_delay_millis", Duration.ofSeconds(2).toMillis());
    public static final Flag enableStunPingTests =
            flagFactory.booleanFlag("enable_stun_ping_tests", false);
    public static final Flag enablePreliminaryPing =
            flagFactory.booleanFlag("enable_preliminary_ping", false);
    public static final Flag preliminaryPingBatchCount =
            flagFactory.intFlag("preliminary_ping_batch_count", 1);
    public static final Flag preliminaryPingBatchTimeoutMillis =
            flagFactory.intFlag("preliminary_ping_batch_timeout_millis", 500);
    /**
     * The default is a single string with a scheme, host and port.
     */
    public static final Flag stunPingServerNamePort =
            flagFactory.stringFlag("stun_ping_server_name_port",
                    "stun://lens.l.google.com:19302");
    public static final Flag stunPingBatchCount =
            flagFactory.intFlag("stun_ping_batch_count", 15);
    public static final Flag stunPingBatchTimeoutMillis =
            flagFactory.intFlag("stun_ping_batch_timeout_millis", 5000);
    public static final Flag stunPingIntervalMillis =
            flagFactory.intFlag("stun_ping_interval_millis", 40);
    public static final Flag stunPingPreferredIpVersion =
            flagFactory.intFlag("stun_ping_preferred_ip_version", 0);
    public static final Flag stunPingUseRfc5389Format =
            flagFactory.booleanFlag("stun_ping_use_rfc5389_format", true);
    public static final Flag stunPingThreadCorePoolSize =
            flagFactory.intFlag("stun_ping_thread_core_pool_size", 8);
    public static final Flag shouldLogCronetNetworkMetrics =
            flagFactory.booleanFlag("should_log_cronet_network_metrics", false);
    /**
     * 64 * 1024 is 65536, computed as an int constant.
     */
    public static final Flag cronetDownloadRequestCallbackBufferSizeBytes =
            flagFactory.intFlag("cronet_download_request_callback_buffer_size_bytes", 64 * 1024);
    public static final Flag ignoreDozeCheckForNetworkAccess =
            flagFactory.booleanFlag("ignore_doze_check_for_network_access", false);

    /**
     * Casts get() to Integer because overrideChargingCharacteristic is a raw Flag made by intFlag,
     * then compares the unboxed value with 0. For example, the default 0 gives false and 3 gives
     * true.
     */
    public static boolean isChargingOverridden() {
        return ((Integer) overrideChargingCharacteristic.get()) != 0;
    }

    // Names some callers read flags of this class and of the bridge flags by.
    public static final Flag syntheticConnectivityTaskTimeoutMillis =
            FeatureFlags.syntheticConnectivityTaskTimeoutMillis;
    /**
     * Both FeatureFlags fields are read here, so FeatureFlags is initialized during this class's
     * initialization. These two names refer to the same Flag objects as FeatureFlags' own fields.
     */
    public static final Flag syntheticTestTransferSizeBytes = FeatureFlags.syntheticTestTransferSizeBytes;
    /**
     * The cast only changes the compile-time type and is not checked at run time. It matches
     * because flagsToDump is a stringFlag; a mismatch would surface as ClassCastException only
     * where a caller uses get(). The same holds for the typed aliases that follow, each made from
     * the matching factory method.
     */
    @SuppressWarnings("unchecked")
    public static final Flag<String> dumpFlagNames = (Flag<String>) flagsToDump;
    @SuppressWarnings("unchecked")
    public static final Flag<Boolean> dumpTraceroute = (Flag<Boolean>) shouldDumpTraceroute;
    @SuppressWarnings("unchecked")
    public static final Flag<Boolean> verboseMessageLogs = (Flag<Boolean>) logMessagesAtInfo;
    @SuppressWarnings("unchecked")
    public static final Flag<Integer> maxLoopbackProbeRetries = (Flag<Integer>) maxRetryProbeFailures;
    @SuppressWarnings("unchecked")
    public static final Flag<Long> diagnosticsWindowMs = (Flag<Long>) totalTimeoutNetDiagResMs;
    /**
     * These plain aliases add no keys; each is the same object as the flag on its right. The
     * source field must stay above its alias, where Java allows the simple-name reference.
     */
    public static final Flag persistDumpOnClose = emitDumpAtSessionClose;
    public static final Flag durationReportBucket = durationLoggingGranularity;
    public static final Flag byteReportBucket = bytesTxGranularity;
    public static final Flag networkDetectionTimeoutMs = networkDetectTimeoutMillis;
    public static final Flag networkQualityEnabled = enableNetworkQualityTest;
    public static final Flag networkQualityTimeout = maxNetworkQualityTestTaskRuntimeMillis;
    public static final Flag networkQualityRetryDelay = networkQualityTestRetryDelayMillis;
    public static final Flag oauthScope = authScope;
    public static final Flag maxTaskSchedulingDelayMillis = maxTaskDelayMillis;
    public static final Flag defaultVnmKeyframePeriodSeconds = reportVnmKeyframePeriodSeconds;
    public static final Flag STACK_MODE_ENABLED = enableStackMode;

    public static final Flag<Boolean> skipDetailedDump = flagFactory.booleanFlag("skip_detailed_dump", false);
    public static final Flag<Boolean> fetchTokenForSyntheticTest =
            flagFactory.booleanFlag("fetch_token_for_synthetic_test", true);
    public static final Flag SUNSPOT_STATE_ENABLED = flagFactory.booleanFlag("sunspot_state_enabled", true);
    public static final Flag notifyOnDownlinkRange = flagFactory.booleanFlag("notify_on_downlink_range", false);
    /**
     * TimeUnit.SECONDS.toMillis(1) gives 1000, kept as a long.
     */
    public static final Flag bridgeEventDelayMillis =
            flagFactory.longFlag("bridge_event_delay_millis", TimeUnit.SECONDS.toMillis(1));

    // The connectivity test: a download from probeUrl whose digest must equal expectedDigest.
    public static final Flag testEnabled = flagFactory.booleanFlag("connectivity_test_enabled", true);
    /**
     * Its default text is the same as that of the opt_out_check_url key in an earlier static
     * block, but the two keys are separate.
     */
    public static final Flag probeUrl = flagFactory.stringFlag("connectivity_test_probe_url", "http://check.example/connect");
    /** Lower-case hex; empty until set, so no download matches it. */
    public static final Flag expectedDigest = flagFactory.stringFlag("connectivity_test_expected_digest", "");
    /**
     * Defaults to 10000 as an int.
     */
    public static final Flag probeTimeoutMs = flagFactory.intFlag("connectivity_test_probe_timeout_ms", 10000);
    /**
     * TimeUnit.HOURS.toSeconds(1) gives 3600, a count of seconds cast to int for intFlag.
     */
    public static final Flag intervalSeconds =
            flagFactory.intFlag("connectivity_test_interval_seconds", (int) TimeUnit.HOURS.toSeconds(1));

    /** A tunnel setting other than 0 replaces the stored one. */
    public static final Flag tunnelSettingOverride = flagFactory.intFlag("tunnel_setting_override", 0);

    /**
     * Same pattern as isChargingOverridden: the raw get() is cast to Integer and compared with 0.
     * The default 0 gives false, and any other value, negative ones included, gives true.
     */
    public static boolean hasOverrides() {
        return ((Integer) tunnelSettingOverride.get()) != 0;
    }

    public static final Flag checkConnectivityOnRpcFailure =
            flagFactory.booleanFlag("check_connectivity_on_rpc_failure", true);
    /**
     * An intFlag with default 10000, so its value is read as Integer, unlike longFlag timeouts
     * such as pdsReadTimeoutMs.
     */
    public static final Flag connectionTimeoutMs = flagFactory.intFlag("connection_timeout_ms", 10000);

    /** Host and port ("host:port") of the network quality API that measurements are reported to. */
    public static final Flag networkQualityApiTarget =
            flagFactory.stringFlag("network_quality_api_target", "connectivitymarket.googleapis.com:443");

    /**
     * The only constructor is private, so no code outside this class can instantiate it, and all
     * use goes through the static fields and methods.
     */
    private ConnectivityFlags() {}
}
