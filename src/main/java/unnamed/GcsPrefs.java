package unnamed;

import j$.util.Optional;

import java.security.SecureRandom;

/** A util class which manages Gcs core lib preferences. */
public final class GcsPrefs {

  /**
   * All preferences below live in this one store.
   */
  public static final PrefStore store =
      new PrefStore(
          "gcscorelib");

  public static final ConfigFlag gcsAccount =
      store.stringPref(
          "gcs_account",
          "");

  // Randomly generated ID, replaced by resetState().
  private static final ConfigFlag bootId =
      store.longPref(
          "boot_id",
          null);

  /**
   * Starts at -1 rather than 0 before any value is stored.
   */
  public static final ConfigFlag bootCount =
      store.intPref(
          "boot_count",
          -1);

  public static final ConfigFlag bridgeDestination =
      store.intPref(
          "bridge_destination",
          0);

  public static final ConfigFlag disabledBridgeInGcs =
      store.boolPref(
          "disabled_bridge_in_gcs",
          false);

  public static final ConfigFlag failedRestartsSinceLastSuccess =
      store.intPref(
          "failed_restarts_since_last_success",
          0);

  public static final ConfigFlag bondingSpecId =
      store.intPref(
          "bonding_spec_id",
          0);

  public static final ConfigFlag bondingSpec =
      store.protoPref(
          "bonding_spec",
          (MessageParser) TransferRecord.DEFAULT_INSTANCE.dynamicMethod(7),
          null);

  public static final ConfigFlag useControlPlane =
      store.boolPref(
          "use_control_plane",
          false);

  // Absent while the bridge state is unknown.
  private static final ConfigFlag isBridgeEnabled =
      store.boolPref(
          "is_bridge_enabled",
          null);

  public static final ConfigFlag isWormholeEnabled =
      store.boolPref(
          "is_wormhole_enabled",
          false);

  // The wormhole sub group
  public static final ConfigFlag wormholeSubGroup =
      store.stringPref(
          "wormhole_sub_group",
          null);

  // The period of logging cwf toggle state
  public static final ConfigFlag logCwfToggleStatePeriodMs =
      store.longPref(
          "log_cwf_toggle_state_period_ms",
          null);

  public static final ConfigFlag reportVnmKeyframePeriodSeconds =
      store.longPref(
          "report_vnm_keyframe_period_seconds",
          -1L);

  public static final ConfigFlag isSunspotManagedBySuggestions =
      store.boolPref(
          "is_sunspot_managed_by_suggestions",
          false);

  public static final ConfigFlag sunspotAllowBackEpochMillis =
      store.longPref(
          "sunspot_allow_back_epoch_millis",
          0L);

  public static final ConfigFlag reqUntrustedWifiForSunspot =
      store.boolPref(
          "req_untrusted_wifi_for_sunspot",
          false);

  public static final ConfigFlag merWifiForSunspot =
      store.boolPref(
          "mer_wifi_for_sunspot",
          false);

  public static final ConfigFlag hasCpForSunspot =
      store.boolPref(
          "has_cp_for_sunspot",
          false);

  private static final ConfigFlag stackModeEnabled =
      store.boolPref(
          "stack_mode_enabled",
          false);

  public static final ConfigFlag enableUplinkBonding =
      store.boolPref(
          "enable_uplink_bonding",
          false);

  public static final ConfigFlag enableDownlinkBonding =
      store.boolPref(
          "enable_downlink_bonding",
          false);

  // The encrypted, hashed Orion ID in encoded form.
  public static final ConfigFlag encodedEncryptedHashedOrionId =
      store.stringPref(
          "encoded_encrypted_hashed_orion_id",
          "");

  public static final ConfigFlag sunspotProfiles =
      store.protoPref(
          "sunspot_profiles",
          (MessageParser) BridgeEntriesProto.DEFAULT_INSTANCE.dynamicMethod(7),
          BridgeEntriesProto.DEFAULT_INSTANCE);

  // The Initialization Vector(IV) for encrypting Orion IDs, in encoded form
  public static final ConfigFlag encodedOrionEncryptionIv =
      store.stringPref(
          "encoded_orion_encryption_iv",
          "");

  public static final ConfigFlag syntheticTestInfo =
      store.protoPref(
          "synthetic_test_info",
          (MessageParser) ItemList.DEFAULT_INSTANCE.dynamicMethod(7),
          ItemList.DEFAULT_INSTANCE);

  /**
   * Null default means the stored value can be absent as well as true or false.
   */
  public static final ConfigFlag isBypassToggleEnabled =
      store.boolPref(
          "is_bypass_toggle_enabled",
          null);

  public static final ConfigFlag lastUserChargingCharacteristics =
      store.intPref(
          "last_user_charging_characteristics",
          0);

  /**
   * Null default means no period is set until one is stored.
   */
  public static final ConfigFlag lastFetchUserStandingPeriodSeconds =
      store.longPref(
          "last_fetch_user_standing_period_seconds",
          null);

  public static final ConfigFlag isUserSunspotEligible =
      store.boolPref(
          "is_user_sunspot_eligible",
          true);

  // The time since epoch, in milliseconds, of the sunspot provisioning request
  public static final ConfigFlag sunspotProvisioningRequestEpochMillis =
      store.longPref(
          "sunspot_provisioning_request_epoch_millis",
          0L);

  // The Drain Topic of the Wormhole rack
  public static final ConfigFlag wormholeRackDrainTopic =
      store.stringPref(
          "wormhole_rack_drain_topic",
          "");

  // Initialized to true: users are allowed by default.
  public static final ConfigFlag isDunAllowedByNcis =
      store.boolPref(
        "is_dun_allowed_by_ncis",
        true
      );

  // A cached value of a UTR generated by Wormhole for DUN
  public static final ConfigFlag wormholeDunUtr =
      store.protoPref(
        "wormhole_dun_utr",
        (MessageParser) WormholeDunProto.DEFAULT_INSTANCE.dynamicMethod(7),
        WormholeDunProto.DEFAULT_INSTANCE);

  // The CountryCode for Wormhole VCN
  public static final ConfigFlag vcnConfigCountryCode =
      store.stringPref(
          "vcn_config_country_code",
          "");

  // The ServerAddress for the VCN config.
  public static final ConfigFlag vcnConfigServerAddress =
    store.stringPref(
        "vcn_config_server_address",
        "");


  // A number that shows ordering among logged entries; reset by resetState().
  public static final ConfigFlag loggingOrderNumber =
      store.intPref(
          "logging_order_number",
          0);

  // The VPN service mode last reported, as its wire number.
  public static final ConfigFlag vpnState =
      store.intPref(
          "vpn_state",
          0);

  // Tunnel restarts attempted since the last successful start.
  public static final ConfigFlag restartAttempts =
      store.intPref(
          "restart_attempts",
          0);

  // The tunnel setting to use, as its wire number.
  public static final ConfigFlag tunnelSetting =
      store.intPref(
          "tunnel_setting",
          0);

  public static final ConfigFlag probeFailureCount =
      store.intPref(
          "probe_failure_count",
          0);

  public static final ConfigFlag userStandingChecked =
      store.boolPref(
          "user_standing_checked",
          false);

  // The time since epoch, in milliseconds, until which provisioning is not retried.
  public static final ConfigFlag provisioningBlockedUntil =
      store.longPref(
          "provisioning_blocked_until",
          0L);

  // The time since epoch, in milliseconds, of the last successful provisioning.
  public static final ConfigFlag lastProvisioningSuccess =
      store.longPref(
          "last_provisioning_success",
          0L);

  public static final ConfigFlag wormholeFlagsEnabled =
      store.boolPref(
          "wormhole_flags_enabled",
          false);

  // The settings the tunnel's probes and notification rules are made for: the stored bonding spec.
  public static final ConfigFlag disconnectInfo = bondingSpec;

  /** Whether the control plane is used. */
  public static boolean useControlPlane() {
    return (Boolean) useControlPlane.get();
  }

  /**
   * Returns the boot ID, or empty if none is set.
   */
  public static Optional<Long> getBootId() {
    // Cast to Long, so the stored value must be a long or null.
    return Optional.ofNullable((Long) bootId.get());
  }

  /**
   * Returns if the bridge is enabled.
   * @return empty if it's unknown, and the enabled state if it's known.
   */
  public static Optional<Boolean> isBridgeEnabled() {
    synchronized (isBridgeEnabled) {
      return Optional.ofNullable((Boolean) isBridgeEnabled.get());
    }
  }


  /**
   * Resets the ordering number and the state sequence numbers, and generates a new boot id.
   */
  public static void resetState() {
    // Sequence numbers and the boot ID are reset together so logs after the reset form a fresh
    // numbering under a new ID.
    synchronized (loggingOrderNumber) {
      loggingOrderNumber.set(0);
    }
    StateSeqNums.resetSeqNums();
    // The boot ID is random rather than counted, so it does not reveal how many resets have
    // occurred.
    bootId.set(new SecureRandom().nextLong());
  }

  /**
   * Sets the state of the bridge.
   */
  public static void setBridgeEnabled(boolean isEnabled) {
    synchronized (isBridgeEnabled) {
      isBridgeEnabled.set(isEnabled);
    }
  }

  /**
   * Sets the state of the stack mode.
   */
  public static void setStackModeEnabled(boolean isEnabled) {
    stackModeEnabled.set(isEnabled);
  }

  /**
   * Returns whether MER Wi-Fi is set for sunspot, if supported.
   */
  public static boolean isMerWifiForSunspot() {
    // On builds without support this reports false whatever value is stored.
    if (!BuildInfo.supportsMerWifi()) {
      return false;
    }
    return (Boolean) merWifiForSunspot.get();
  }

  public static boolean isStackModeEnabled() {
    // Requires platform support as well as the stored flag.
    return BuildInfo.supportsStackMode() && (Boolean) stackModeEnabled.get();
  }

  /**
   * Clears MER Wi-Fi for sunspot, if supported.
   */
  public static void disableMerWifiForSunspot() {
    // Leaves the stored value untouched on unsupported builds.
    if (!BuildInfo.supportsMerWifi()) {
      return;
    }
    merWifiForSunspot.set(false);
  }

}
