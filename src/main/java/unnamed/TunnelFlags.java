/*
 * Holds the tunnel's tuning values as Flag objects, each built once during class initialization by
 * one PhenotypeFlagFactory that shares the prefs name of ConnectivityFlags but uses its own
 * prefix. Fields initialize in source order, so the alias fields further down point at the same
 * Flag objects as their sources and read the same values. Most fields are raw Flag, so a caller
 * casts get() to the boxed type matching the factory method that made the flag.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** The flags needed for the tunnel. */
public final class TunnelFlags {
    /**
     * Must stay the first static field, because every initializer below calls it and Java rejects
     * a simple-name use of a static field above its declaration.
     */
    private static final PhenotypeFlagFactory flagFactory =
            new PhenotypeFlagFactory("phenotype_prefs").withPrefix("Simon__");

    public static final Flag disableCertsOnDebug =
            flagFactory.booleanFlag("disable_certs_on_debug", false);
    public static final Flag<Boolean> tunnelEnabled = flagFactory.booleanFlag("enabled", true);
    public static final Flag flashControllerMaxRetentionCount =
            flagFactory.intFlag("flash_controller_max_retention_count", 200);
    /**
     * TimeUnit.SECONDS.toMillis(30) returns the long 30000. The (int) cast fits intFlag and loses
     * nothing, as with every (int) conversion below.
     */
    public static final Flag sslTimeoutMs =
            flagFactory.intFlag("ssl_timeout_ms", (int) TimeUnit.SECONDS.toMillis(30));
    public static final Flag enableDynamicMtu =
            flagFactory.booleanFlag("enable_dynamic_mtu", false);
    public static final Flag enableServerInitReg =
            flagFactory.booleanFlag("enable_server_init_reg", false);
    public static final Flag handleUplinkMtu =
            flagFactory.booleanFlag("handle_uplink_mtu", false);
    public static final Flag enableFlashPmtud =
            flagFactory.booleanFlag("enable_flash_pmtud", false);
    public static final Flag enableMssMtuDetection =
            flagFactory.booleanFlag("enable_mss_mtu_detection", false);
    public static final Flag defaultControlPlanePort =
            flagFactory.intFlag("default_control_plane_port", 1849);
    /**
     * Evaluates to 30000, like sslTimeoutMs, but under its own key.
     */
    public static final Flag discoveryTimeoutMs =
            flagFactory.intFlag("discovery_timeout_ms", (int) TimeUnit.SECONDS.toMillis(30));
    public static final Flag forceCountryCode =
            flagFactory.stringFlag("force_country_code", "");
    public static final Flag failOpenUnderlyingNetworkCheckMaxRuntimeMillis =
            flagFactory.intFlag("fail_open_underlying_network_check_max_runtime_millis", 16000);

    static {
        flagFactory.intFlag("fail_open_test_control_plane_timeout_millis", 4000);
    }

    public static final Flag failOpenInteractiveDelayMillis =
            flagFactory.intFlag("fail_open_interactive_delay_millis", 5000);
    /**
     * The default 1280 is also read as ipv4Mtu, the same Flag object. ipv6Mtu further down starts
     * from the same 1280 under a separate key, and dynamicMtuSize defaults to 1396.
     */
    public static final Flag mtuSize = flagFactory.intFlag("mtu_size", 1280);
    public static final Flag dynamicMtuSize =
            flagFactory.intFlag("dynamic_mtu_size", 1396);
    public static final Flag suite = flagFactory.intFlag("suite", 1);
    public static final Flag enableHostnameCheck =
            flagFactory.booleanFlag("enable_hostname_check", true);
    public static final Flag maxControlPlaneMessageSizeBytes =
            flagFactory.intFlag("max_control_plane_message_size_bytes", 1000);
    /**
     * Evaluates to 20000. The IPv6 threshold below uses TimeUnit.HOURS.toMillis(1), which is
     * 3,600,000 and still well within int range, and the minimum interval after it is 15000.
     */
    public static final Flag endpointAsyncPingNoTrafficThresholdIpv4Ms =
            flagFactory.intFlag(
                    "endpoint_async_ping_no_traffic_threshold_ipv4_ms",
                    (int) TimeUnit.SECONDS.toMillis(20));
    public static final Flag endpointAsyncPingNoTrafficThresholdIpv6Ms =
            flagFactory.intFlag(
                    "endpoint_async_ping_no_traffic_threshold_ipv6_ms",
                    (int) TimeUnit.HOURS.toMillis(1));
    public static final Flag endpointMinAsyncPingIntervalMs =
            flagFactory.intFlag(
                    "endpoint_min_async_ping_interval_ms",
                    (int) TimeUnit.SECONDS.toMillis(15));
    public static final Flag dynamicDryRunIntervalEnabled =
            flagFactory.booleanFlag("dynamic_dry_run_interval_enabled", false);
    public static final Flag updateMtuAfterEndpointRegistered =
            flagFactory.booleanFlag("update_mtu_after_endpoint_registered", true);
    /**
     * In this short-key group, tslpm is a longFlag whose default TimeUnit.HOURS.toMillis(1),
     * 3,600,000, stays long with no cast. tsbc, tsdis and tsdnw are int (10000, 2 and 5), and the
     * rest are booleans.
     */
    public static final Flag tsleEnabled = flagFactory.booleanFlag("tsle", false);
    public static final Flag tslpmIntervalMillis =
            flagFactory.longFlag("tslpm", TimeUnit.HOURS.toMillis(1));
    public static final Flag tsbcCount = flagFactory.intFlag("tsbc", 10000);
    public static final Flag tsdisLimit = flagFactory.intFlag("tsdis", 2);
    public static final Flag tsdnwLimit = flagFactory.intFlag("tsdnw", 5);
    public static final Flag tsldsEnabled = flagFactory.booleanFlag("tslds", true);
    public static final Flag tsltsEnabled = flagFactory.booleanFlag("tslts", true);
    public static final Flag tsltnsEnabled =
            flagFactory.booleanFlag("tsltns", false);
    public static final Flag tslwrEnabled = flagFactory.booleanFlag("tslwr", false);
    public static final Flag tslssEnabled = flagFactory.booleanFlag("tslss", false);
    public static final Flag tsldpltsEnabled =
            flagFactory.booleanFlag("tsldplts", false);
    public static final Flag tslatsEnabled = flagFactory.booleanFlag("tslats", false);
    public static final Flag discoveryUri =
            flagFactory.stringFlag("discovery_uri", "bridge://discovery-api.example#discovery");
    public static final Flag dnsServer = flagFactory.stringFlag("dns_server", "8.8.8.8");
    public static final Flag enableLoopbackProber =
            flagFactory.booleanFlag("enable_loopback_prober", true);
    /**
     * Defaults to 25000 and is also exposed as loopbackProberTimeoutMs. The retry delay below,
     * 10000, is also exposed as the typed remedyRetryDelayMs.
     */
    public static final Flag loopbackProberMaxRuntimeMillis =
            flagFactory.intFlag("loopback_prober_max_runtime_millis", 25000);
    public static final Flag loopbackProberRetryDelayMillis =
            flagFactory.intFlag("loopback_prober_retry_delay_millis", 10000);
    /**
     * The per-packet retry values run from 400 here to 3000 in the next field.
     */
    public static final Flag loopbackProberPacketRetryBaseMillis =
            flagFactory.intFlag("loopback_prober_packet_retry_base_millis", 400);
    public static final Flag loopbackProberPacketRetryMaxMillis =
            flagFactory.intFlag("loopback_prober_packet_retry_max_millis", 3000);
    public static final Flag loopbackProberPayload =
            flagFactory.stringFlag("loopback_prober_payload", "loopback");
    /**
     * TimeUnit.SECONDS.toMillis(1) stays a long 1000. With the minimum below, 10, the pair spans
     * 10 to 1000 as longs, while the timeout after them is an int 5000.
     */
    public static final Flag maxUpdateDownlinkEndpointDelayMillis =
            flagFactory.longFlag(
                    "max_update_downlink_endpoint_delay_millis", TimeUnit.SECONDS.toMillis(1));
    public static final Flag minUpdateDownlinkEndpointDelayMillis =
            flagFactory.longFlag("min_update_downlink_endpoint_delay_millis", 10);
    public static final Flag updateDownlinkEndpointTimeoutMillis =
            flagFactory.intFlag(
                    "update_downlink_endpoint_timeout_millis",
                    (int) TimeUnit.SECONDS.toMillis(5));
    public static final Flag failOpenMaxEndpointTimeouts =
            flagFactory.intFlag("fail_open_max_endpoint_timeouts", 2);
    /**
     * Defaults to 30, in seconds by its key.
     */
    public static final Flag sessionEndRequestMinDelaySeconds =
            flagFactory.intFlag("session_end_request_min_delay_seconds", 30);

    static {
        flagFactory.intFlag("session_end_request_max_delay_seconds", 60);
    }

    public static final Flag checkConnectivityAtScreenOn =
            flagFactory.booleanFlag("check_connectivity_at_screen_on", true);
    public static final Flag blindSessionEnabled =
            flagFactory.booleanFlag("blind_session_enabled", false);
    public static final Flag checkCountryInBlindSessionToken =
            flagFactory.booleanFlag("check_country_in_blind_session_token", true);
    public static final Flag<Boolean> sfusEnabled = flagFactory.booleanFlag("sfus", true);
    /**
     * TimeUnit.HOURS.toSeconds(12) gives 43200 seconds, and fustfs below gives 3600. Both stay
     * long and are also exposed as userStandingFetchPeriodSeconds and
     * userStandingFetchFlexSeconds.
     */
    public static final Flag fustpsSeconds =
            flagFactory.longFlag("fustps", TimeUnit.HOURS.toSeconds(12));
    public static final Flag fustfsSeconds =
            flagFactory.longFlag("fustfs", TimeUnit.HOURS.toSeconds(1));
    /**
     * Typed Flag<Integer>, so get() needs no cast; the default is 60000.
     */
    public static final Flag<Integer> fetchUserStandingTimeoutMillis =
            flagFactory.intFlag(
                    "fetch_user_standing_timeout_millis",
                    (int) TimeUnit.SECONDS.toMillis(60));
    public static final Flag fetchUserStandingWhenFeatureEnabled =
            flagFactory.booleanFlag("fetch_user_standing_when_feature_enabled", true);
    public static final Flag shouldRetryIfSocketTimesOut =
            flagFactory.booleanFlag("should_retry_if_socket_times_out", true);

    // Names some callers read flags of this class by.
    public static final Flag failOpenDelay = failOpenInteractiveDelayMillis;
    public static final Flag loopbackProberTimeoutMs = loopbackProberMaxRuntimeMillis;
    /**
     * The unchecked cast only changes the compile-time type. It matches because
     * loopbackProberRetryDelayMillis is an intFlag; a mismatch would surface as ClassCastException
     * only where get() is used.
     */
    @SuppressWarnings("unchecked")
    public static final Flag<Integer> remedyRetryDelayMs = (Flag<Integer>) loopbackProberRetryDelayMillis;
    public static final Flag userStandingFetchPeriodSeconds = fustpsSeconds;
    public static final Flag userStandingFetchFlexSeconds = fustfsSeconds;
    /**
     * Same object as mtuSize, so the mtu_size key drives both names.
     */
    public static final Flag ipv4Mtu = mtuSize;

    public static final Flag ipv6Mtu = flagFactory.intFlag("ipv6_mtu", 1280);
    public static final Flag persistTunnelResumption =
            flagFactory.booleanFlag("persist_tunnel_resumption", false);
    /** Control plane updates are retried after base * 2^attempt ms, at most max ms apart. */
    public static final Flag controlPlaneUpdateTimeout =
            flagFactory.intFlag("control_plane_update_timeout_ms", (int) TimeUnit.SECONDS.toMillis(10));
    /**
     * The defaults are 1000 ms here and 60000 ms in the maximum below. Under the doubling
     * described above, attempt 6 would give 64000, the first value that the cap cuts to 60000.
     */
    public static final Flag controlPlaneRetryBaseDelay =
            flagFactory.longFlag("control_plane_retry_base_delay_ms", TimeUnit.SECONDS.toMillis(1));
    public static final Flag controlPlaneRetryMaxDelay =
            flagFactory.longFlag("control_plane_retry_max_delay_ms", TimeUnit.MINUTES.toMillis(1));

    /**
     * The only constructor is private, so the class is used only through its static fields.
     */
    private TunnelFlags() {}
}
