/*
 * Declares the Sunspot feature flags, each built with a default through a factory for the
 * "phenotype_prefs" store with the "Sunspot__" prefix. Every flag is built once in the static
 * initializer when the class loads. Several fields are second names for the same Flag objects, so
 * either name gives the same flag. Most fields are raw Flag types, so callers cast get() results
 * to the type that the matching factory call produced.
 */
package unnamed;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

public final class SunspotFlags {
  public static final Flag alwaysAllowSunspot;
  public static final Flag cacheSunspotId;
  /**
   * Holds the prefixed factory that every flag below is created through.
   */
  private static final PhenotypeFlagFactory flagStore;
  public static final Flag  maxNoVirtualNetProtectionMillis;
  public static final Flag enableOrionClientReports;
  public static final Flag enableProvisioningCoolOff;
  public static final Flag failedProvisioningRefreshCoolOffMillis;
  public static final Flag hs2FriendlyNames;
  public static final Flag hs2Fqdns;
  public static final Flag hs2ProvisionTimeoutMs;
  public static final Flag hs2Uri;
  public static final Flag quotaExceededBackoffDurationMillis;
  public static final Flag reportCwfStateFlexMs;
  public static final Flag reportCwfStatePeriodMs;
  public static final Flag<Boolean> reportCwfToggleState;

  public static final Flag includeWeFiProfile;

  public static final Flag removeSuggestionOnFailure;
  public static final Flag shouldAutoDisconnect;
  public static final Flag<Boolean> shouldLogInstalledProfileInfo;
  public static final Flag shouldLogProfileStates;
  public static final Flag shouldLogSunspotState;
  public static final Flag<Boolean> shouldTrackProfileExpiration;
  public static final Flag sunspotTags;
  public static final Flag validProfileNearExpirationThresholdMillis;
  public static final Flag ALWAYS_ALLOW_SUNSPOT;
  public static final Flag ENABLE_PROVISIONING_COOL_OFF;
  public static final Flag FAILED_PROVISIONING_REFRESH_COOL_OFF_MILLIS;
  public static final Flag VALID_PROFILE_NEAR_EXPIRATION_THRESHOLD_MILLIS;
  public static final Flag LOG_PROFILE_STATES;
  public static final Flag carrierWifiToggleReportPeriodMillis;
  public static final Flag carrierWifiToggleReportFlexMillis;
  public static final Flag featureLoggingEnabled;
  /** The provisioning server, host:port. */
  public static final Flag hs2ProvisionTarget;
  public static final Flag ineligibleBackoffMillis;
  public static final Flag orionQualityEstimator;

  static {
    PhenotypeFlagFactory withPrefix = new PhenotypeFlagFactory("phenotype_prefs").withPrefix("Sunspot__");
    flagStore = withPrefix;
    hs2Uri = withPrefix.createString("hs2_uri", "provisioning.example");
    // 60 seconds gives a default of 60000 ms. The long is cast to int, which holds it.
    hs2ProvisionTimeoutMs = withPrefix.createInteger("hs2_provision_timeout_ms", (int) TimeUnit.SECONDS.toMillis(60));
    withPrefix.createBoolean("enable_sunspot", false);
    alwaysAllowSunspot = withPrefix.createBoolean("always_allow_sunspot", false);
    hs2Fqdns = withPrefix.createString("hs2_fqdns", "");
    hs2FriendlyNames = withPrefix.createString("hs2_friendly_names", "");
    withPrefix.createBoolean("should_check_other_profile", true);
    // 30 days gives a default of 720 hours.
    withPrefix.createLong("local_db_expired_interval_hours", TimeUnit.DAYS.toHours(30));
    sunspotTags = withPrefix.createString("sunspot_tags", "");
    withPrefix.createBoolean("support_provider_2", true);
    withPrefix.createString("sunspot_provider_2", "ORION");
    shouldLogSunspotState = withPrefix.createBoolean("should_log_sunspot_state", true);
    shouldLogProfileStates = withPrefix.createBoolean("should_log_profile_states", true);
    shouldLogInstalledProfileInfo = withPrefix.createBoolean("should_log_installed_profile_info", true);
    shouldTrackProfileExpiration = withPrefix.createBoolean("should_track_profile_expiration", true);
    shouldAutoDisconnect = withPrefix.createBoolean("should_auto_disconnect", true);
    withPrefix.createBoolean("should_send_ww_notif", false);
    withPrefix.createLong("ww_notif_delay_ms", Duration.ofSeconds(15).toMillis());
    // Two minutes gives a default of 120000 ms.
    maxNoVirtualNetProtectionMillis = withPrefix.createLong("max_no_virtual_net_protection_millis", Duration.ofMinutes(2).toMillis());
    withPrefix.createBoolean("fix_frequent_hs2_profile_fetch", false);
    withPrefix.createBoolean("enable_oates_error_parser", true);
    enableProvisioningCoolOff = withPrefix.createBoolean("enable_provisioning_cool_off", true);
    // One hour gives 3600000 ms. The same default is used for report_cwf_state_flex_ms and
    // quota_exceeded_backoff_duration_millis.
    failedProvisioningRefreshCoolOffMillis = withPrefix.createLong("failed_provisioning_refresh_cool_off_millis", Duration.ofHours(1).toMillis());
    // 12 hours gives 43200000 ms.
    validProfileNearExpirationThresholdMillis = withPrefix.createLong("valid_profile_near_expiration_threshold_millis", Duration.ofHours(12).toMillis());
    cacheSunspotId = withPrefix.createBoolean("cache_sunspot_id", false);
    enableOrionClientReports = withPrefix.createBoolean("enable_orion_client_reports", false);
    reportCwfToggleState = withPrefix.createBoolean("report_cwf_toggle_state", false);
    // 24 hours gives 86400000 ms, the same value as ineligible_backoff_millis.
    reportCwfStatePeriodMs = withPrefix.createLong("report_cwf_state_period_ms", Duration.ofHours(24).toMillis());
    removeSuggestionOnFailure = withPrefix.createBoolean("remove_suggestion_on_failure", false);
    reportCwfStateFlexMs = withPrefix.createLong("report_cwf_state_flex_ms", Duration.ofHours(1).toMillis());
    quotaExceededBackoffDurationMillis = withPrefix.createLong("quota_exceeded_backoff_duration_millis", Duration.ofHours(1).toMillis());
    includeWeFiProfile = withPrefix.createBoolean("include_we_fi_profile", false);
    // Names some callers read flags of this class by.
    ALWAYS_ALLOW_SUNSPOT = alwaysAllowSunspot;
    // These copy references, so each alias and its original are one object.
    ENABLE_PROVISIONING_COOL_OFF = enableProvisioningCoolOff;
    FAILED_PROVISIONING_REFRESH_COOL_OFF_MILLIS = failedProvisioningRefreshCoolOffMillis;
    VALID_PROFILE_NEAR_EXPIRATION_THRESHOLD_MILLIS = validProfileNearExpirationThresholdMillis;
    LOG_PROFILE_STATES = shouldLogProfileStates;
    carrierWifiToggleReportPeriodMillis = reportCwfStatePeriodMs;
    carrierWifiToggleReportFlexMillis = reportCwfStateFlexMs;
    // These four flags come from the booleanFlag, stringFlag and longFlag methods, not the create
    // methods used above.
    featureLoggingEnabled = withPrefix.booleanFlag("feature_logging_enabled", true);
    hs2ProvisionTarget = withPrefix.stringFlag("hs2_provision_target", "provisioning.example:443");
    ineligibleBackoffMillis = withPrefix.longFlag("ineligible_backoff_millis", TimeUnit.DAYS.toMillis(1));
    orionQualityEstimator = withPrefix.booleanFlag("orion_quality_estimator", false);
  }

  /**
   * A private constructor means the class only serves as a holder for static flags.
   */
  private SunspotFlags() {
  }
}
