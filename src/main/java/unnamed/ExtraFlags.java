/*
 * Declares process-wide flag handles, each created once at class load from one factory that reads
 * a named store and puts a shared prefix before every key. Each field pairs a key with the default
 * used when the store holds no value. Static initializers run in textual order and every flag is
 * built from the factory, so the factory field must come first.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Flags of the carrier tunnel (VCN, "Wormhole") and of the gateway sessions, read from the
 * "phenotype_prefs" store under the "GcsCoreLib__" prefix.
 */
public final class ExtraFlags {
    /**
     * Declared first: the flag fields below are initialized in order, and if they ran before this
     * field they would see null and throw.
     */
    private static final PhenotypeFlagFactory flagFactory =
            new PhenotypeFlagFactory("phenotype_prefs").withPrefix("GcsCoreLib__");

    // Country checks.
    public static final Flag countryCheckEnabled = flagFactory.booleanFlag("country_check_enabled", true);
    /**
     * Field names and keys do not line up here: restrict_to_allowed_countries lives in
     * allowedCountries, and allowed_country_list lives in countryOverride. Match flags by key
     * string, not by field name.
     */
    public static final Flag allowedCountries = flagFactory.booleanFlag("restrict_to_allowed_countries", true);
    public static final Flag countryOverride = flagFactory.stringFlag("allowed_country_list", "US");
    public static final Flag reinstallOnCountryChange = flagFactory.booleanFlag("reinstall_on_country_change", true);
    /**
     * Has the same default country string as allowed_country_list. Each key is read on its own, so
     * overriding one in the store leaves the others at their defaults.
     */
    public static final Flag allowedCountriesFlag = flagFactory.stringFlag("allowed_countries", "US");
    /**
     * The capitalized names differ from the keys: COUNTRY_ALLOWLIST holds the boolean
     * vcn_restrict_countries key, and COUNTRY_DENYLIST holds the string vcn_allowed_countries key.
     */
    public static final Flag COUNTRY_ALLOWLIST = flagFactory.booleanFlag("vcn_restrict_countries", true);
    public static final Flag COUNTRY_DENYLIST = flagFactory.stringFlag("vcn_allowed_countries", "US");

    // Gateway sessions.
    public static final Flag useDataPlaneCredits = flagFactory.booleanFlag("use_data_plane_credits", false);
    /**
     * Both enable_quota and use_data_plane_credits default to false until the store holds a value
     * for them.
     */
    public static final Flag enableQuota = flagFactory.booleanFlag("enable_quota", false);
    /**
     * mtu_value defaults to 0 and is paired with mtu_enabled, which defaults to false.
     */
    public static final Flag mtuValue = flagFactory.intFlag("mtu_value", 0);
    public static final Flag mtuEnabled = flagFactory.booleanFlag("mtu_enabled", false);
    public static final Flag enableUsageReport = flagFactory.booleanFlag("enable_usage_report", true);
    public static final Flag useTlsFallback = flagFactory.booleanFlag("use_tls_fallback", true);
    /**
     * The default is a path string beginning with a slash, not a full URI.
     */
    public static final Flag discoveryUri = flagFactory.stringFlag("discovery_uri", "/v1/discovery");

    // Network status.
    public static final Flag reportPerNetwork = flagFactory.booleanFlag("report_per_network", false);
    /**
     * TimeUnit makes the default read as 15 minutes; the stored value is in milliseconds, 900000.
     */
    public static final Flag statusReportIntervalMillis =
            flagFactory.longFlag("status_report_interval_millis", TimeUnit.MINUTES.toMillis(15));
    /**
     * Typed as Flag<Long>, unlike the raw flags around it. With the defaults, the minimum of 1000
     * ms is below the maximum of 10000 ms on the next flag.
     */
    public static final Flag<Long> validateConnectionMinDelayMillis =
            flagFactory.longFlag("validate_connection_min_delay_millis", TimeUnit.SECONDS.toMillis(1));
    public static final Flag<Long> validateConnectionMaxDelayMillis =
            flagFactory.longFlag("validate_connection_max_delay_millis", TimeUnit.SECONDS.toMillis(10));

    // Carrier tunnel.
    public static final Flag reportWormholeErrors = flagFactory.booleanFlag("report_wormhole_errors", true);
    public static final Flag enableVcnValidation = flagFactory.booleanFlag("enable_vcn_validation", true);
    public static final Flag denylistedApps = flagFactory.stringFlag("denylisted_apps", "");
    public static final Flag enableNattKeepalives = flagFactory.booleanFlag("enable_natt_keepalives", true);
    /**
     * The general and us_ keepalive delays both default to 20 seconds; natt_keepalive_seconds
     * further down is a third key with the same default.
     */
    public static final Flag nattKeepaliveDelaySeconds = flagFactory.intFlag("natt_keepalive_delay_seconds", 20);
    public static final Flag usNattKeepaliveDelaySeconds = flagFactory.intFlag("us_natt_keepalive_delay_seconds", 20);
    /**
     * From here on the field names are upper case but built the same way. Every boolean in this
     * group defaults to true except publish_retry_policy and use_flag_config.
     */
    public static final Flag VNM_ENABLED = flagFactory.booleanFlag("vnm_enabled", true);
    public static final Flag STOP_ON_3P_VPN = flagFactory.booleanFlag("stop_on_3p_vpn", true);
    public static final Flag STOP_ON_DENY_APP = flagFactory.booleanFlag("stop_on_deny_app", true);
    public static final Flag VCN_DENYLIST_ENABLED = flagFactory.booleanFlag("vcn_denylist_enabled", true);
    public static final Flag THIRD_PARTY_VPN_TRACKER_ENABLED =
            flagFactory.booleanFlag("third_party_vpn_tracker_enabled", true);
    public static final Flag WORMHOLE_STATE_ENABLED = flagFactory.booleanFlag("wormhole_state_enabled", true);
    public static final Flag VPN_DISABLED_HANDLER_ENABLED =
            flagFactory.booleanFlag("vpn_disabled_handler_enabled", true);
    public static final Flag PUBLISH_RETRY_POLICY = flagFactory.booleanFlag("publish_retry_policy", false);
    public static final Flag SEND_FCM_TOPIC = flagFactory.booleanFlag("send_fcm_topic", true);
    public static final Flag USE_FLAG_CONFIG = flagFactory.booleanFlag("use_flag_config", false);

    // IKE session of the carrier tunnel; the numbers are the platform's IKE constants.
    public static final Flag IKE_ENCRYPTION_ALGORITHM = flagFactory.intFlag("ike_encryption_algorithm", 20);
    /**
     * Read separately from the algorithm flag above, so overriding one in the store does not
     * change the other.
     */
    public static final Flag IKE_ENCRYPTION_KEY_LENGTH = flagFactory.intFlag("ike_encryption_key_length", 256);
    public static final Flag IKE_DH_GROUP = flagFactory.intFlag("ike_dh_group", 14);
    public static final Flag IKE_PRF = flagFactory.intFlag("ike_prf", 5);
    public static final Flag IKE_REMOTE_IDENTITY = flagFactory.stringFlag("ike_remote_identity", "gw.example");
    /**
     * The DPD delay defaults to 120 seconds, the same number nat_timeout_seconds uses below.
     */
    public static final Flag DPD_DELAY_SECONDS = flagFactory.intFlag("dpd_delay_seconds", 120);
    public static final Flag NATT_KEEPALIVE_SECONDS = flagFactory.intFlag("natt_keepalive_seconds", 20);
    public static final Flag IKE_OPTION_2 = flagFactory.booleanFlag("ike_option_2", true);
    public static final Flag IKE_OPTION_3 = flagFactory.booleanFlag("ike_option_3", false);
    public static final Flag CHILD_INTERNET_V4 = flagFactory.booleanFlag("child_internet_v4", true);
    public static final Flag CHILD_INTERNET_V6 = flagFactory.booleanFlag("child_internet_v6", true);
    public static final Flag EXPOSE_DUN = flagFactory.booleanFlag("expose_dun", false);
    public static final Flag NETWORK_CAPS_PREFIX = flagFactory.stringFlag("network_caps_prefix", "GCS");
    public static final Flag APPEND_PROVIDER = flagFactory.booleanFlag("append_provider", false);
    /**
     * max_mtu defaults to 1500, while the separate mtu_value key defaults to 0.
     */
    public static final Flag MAX_MTU = flagFactory.intFlag("max_mtu", 1500);
    /**
     * nat_timeout_seconds defaults to 120 but is paired with this switch, which defaults to false.
     */
    public static final Flag NAT_TIMEOUT_ENABLED = flagFactory.booleanFlag("nat_timeout_enabled", false);
    public static final Flag NAT_TIMEOUT_SECONDS = flagFactory.intFlag("nat_timeout_seconds", 120);
    public static final Flag RESTRICT_TRANSPORTS = flagFactory.booleanFlag("restrict_transports", true);

    /**
     * Private constructor: the class holds only static flags and has no instances.
     */
    private ExtraFlags() {
    }
}
