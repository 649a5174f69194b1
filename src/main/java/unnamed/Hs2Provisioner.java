package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.time.Duration;
import j$.time.Instant;
import j$.util.Collection$_EL;
import j$.util.stream.Collectors;

import java.util.List;
import java.util.Objects;

/** Utils for Sunspot related situations. */
public final class Hs2Provisioner {

  /**
   * The log site is tagged with a different class path than this class name, so log filters keyed
   * on that path still match.
   */
  private static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/util/SunspotUtil");

  /**
   * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
   * threads.
   */
  private static volatile Hs2Provisioner sInstance;

  public static Hs2Provisioner getInstance() {
    // The first check skips the lock once the instance exists; the second, inside the lock, keeps
    // two racing threads from each creating one.
    if (sInstance == null) {
      synchronized (Hs2Provisioner.class) {
        if (sInstance == null) {
          sInstance = new Hs2Provisioner();
        }
      }
    }
    return sInstance;
  }

  private Hs2Provisioner() {}

  /** Returns true if the current provisioning state is the success state. */
  public final boolean isHs2Provisioned(Context context) {
    return isSuccessCode(getProvisioningState(context));
  }

  /** Returns the Passpoint configurations of the current network suggestions. */
  public static List<PasspointConfiguration> getHs2Configs(Context context) {
    // Uses the application context so the system service is not tied to a shorter-lived caller
    // context.
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    List suggestions = wifiManager.getNetworkSuggestions();
    // Suggestions without a Passpoint configuration map to null and are dropped, so the list holds
    // only Hs2 configs and may be empty.
    return (List) Collection$_EL.stream(suggestions)
            .map(suggestion -> ((WifiNetworkSuggestion) suggestion).getPasspointConfig())
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
  }

  /**
   * Does nothing when no VnmManagerHolder instance exists yet.
   */
  public static void requestVnmRefresh() {
    VnmManagerHolder.withInstance(WorkSchedulingConsumer.VNM_REFRESH);
  }

  /**
   * Returns true if Sunspot provisioning should be enabled on this device: always when the
   * always-allow flag is set, otherwise according to the user's stored eligibility.
   */
  public static boolean isProvisioningEnabled() {
    // The flag wins over the stored eligibility, so a user marked ineligible is still enabled
    // while it is set.
    if ((Boolean) SunspotFlags.ALWAYS_ALLOW_SUNSPOT.get()) {
      return true;
    }
    return ((Boolean) GcsPrefs.isUserSunspotEligible.get()).booleanValue();
  }

  public final void refreshProvisioning(Context context, String sunspotReason) {
    int provisioningState = getProvisioningState(context);

    // State 3 is the only success code; every other state cancels pending work and may clear the
    // cool-off.
    if (provisioningState == 3) {
      // The log line appears only when maybeSchedule reports that work was scheduled.
      if (Hs2ProvisionWorkItem.maybeSchedule(context, 3)) {
        logger
            .atInfo()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/util/SunspotUtil",
                "refresh",
                318,
                "SunspotUtil.java")
            .log("%s: Hs2Provisioning scheduled", sunspotReason);
      }
    } else {
      Hs2ProvisionWorkItem.cancelWork();
      InMemoryLogs.logWithTag(
          sunspotReason,
          "Removing Hs2 profiles, reason='%s'",
          NetworkProbeUtil.sunspotReasonName(provisioningState));
      // Called only with non-success states here, so the stored request time is always cleared on
      // this branch.
      resetCoolOffIfNeeded(provisioningState);
    }
  }

  public final void markCoolOffStart() {
    Flags.currentClock();
    // The stored epoch millis is the start point that shouldWaitForCoolOff adds the cool-off
    // duration to.
    GcsPrefs.sunspotProvisioningRequestEpochMillis.set(Instant.now().toEpochMilli());
  }

  /**
   * Returns true if we need to wait for more time before requesting provisioning.
   *
   * <ul>
   *   <li>If cool-off is disabled by flag, always returns false.
   *   <li>If there are no suggested profiles, waits until the cool-off time since the last
   *       provisioning request has elapsed.
   *   <li>If there's a valid profile that is near expiration, should allow provisioning.
   *   <li>If there is a profile that is not valid / already expired, should allow provisioning.
   * </ul>
   */
  public final boolean shouldWaitForCoolOff(Context context) {
    if (!(Boolean) SunspotFlags.ENABLE_PROVISIONING_COOL_OFF.get()) {
      return false;
    }

    List hs2Configs = getHs2Configs(context);

    if (hs2Configs.isEmpty()) {
      logger
          .atInfo()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/util/SunspotUtil",
              "needsMoreCoolOffTime",
              183,
              "SunspotUtil.java")
          .log("No Hs2 configs found, checking whether cool-off has elapsed");
      Instant nextRequestTime =
          Instant.ofEpochMilli(((Long) GcsPrefs.sunspotProvisioningRequestEpochMillis.get()).longValue());
      // A cleared or never-set preference reads as the epoch, which means no request was recorded
      // and no wait applies.
      if (!nextRequestTime.equals(Instant.EPOCH)) {
        // A request time was recorded: wait until the cool-off time has elapsed since then.
        nextRequestTime = nextRequestTime.plus(Duration.ofMillis((Long) SunspotFlags.FAILED_PROVISIONING_REFRESH_COOL_OFF_MILLIS.get()));
        Flags.currentClock();
        // Waiting lasts through the exact end instant; for a request at 1000 ms and a 500 ms
        // cool-off, waiting stops only after 1500 ms.
        if (!Instant.now().isAfter(nextRequestTime)) {
          return true;
        }
      }
      return false;
      // Otherwise, examine each suggested config for validity and near-expiration.
    } else {
      for (PasspointConfiguration hs2Config : (List<PasspointConfiguration>) hs2Configs) {
        PasspointProfileStatus passpointProfileStatus = new PasspointProfileStatus(hs2Config);
        // An unknown validity or expiry state counts as neither invalid nor expired.
        if (passpointProfileStatus.isInvalid().orElse(Boolean.valueOf(false))
                || passpointProfileStatus.isExpired().orElse(Boolean.valueOf(false))) {
          logger
              .atInfo()
              .withInjectedLogSite(
                  "com/google/android/libraries/vpn/gcs/core/util/SunspotUtil",
                  "needsMoreCoolOffTime",
                  191,
                  "SunspotUtil.java")
              .log("Invalid or expired profiles can be immediately replaced, skip cool-off");
          return false;
        }

        Duration validProfileNearExpirationThresholdMillis =
            Duration.ofMillis((Long) SunspotFlags.VALID_PROFILE_NEAR_EXPIRATION_THRESHOLD_MILLIS.get());
        Flags.currentClock();
        // A profile with no known expiration uses Instant.MIN, so it always counts as near
        // expiration and skips the cool-off.
        if (Instant.now()
            .plus(validProfileNearExpirationThresholdMillis)
            .isAfter(passpointProfileStatus.getExpiration().orElse(Instant.MIN))) {
          logger
              .atInfo()
              .withInjectedLogSite(
                  "com/google/android/libraries/vpn/gcs/core/util/SunspotUtil",
                  "needsMoreCoolOffTime",
                  197,
                  "SunspotUtil.java")
              .log("Profile near expiration, skip cool-off");
          return false;
        }
      }
    }
    // No expired or near-expiration profiles found.
    return true;
  }

  /** Returns a code that describes the state of Sunspot and the current configurations. */
  public final int getProvisioningState(Context context) {
    // Checks run in a fixed order and the first failing one decides the code, so reordering them
    // changes which code callers see.
    if (!(PackageUtil.isTychoPackage(context) && ((Boolean) GcsPrefs.isSunspotManagedBySuggestions.get()).booleanValue())) {
      return 13;
    }
    if (!BuildInfo2.supportsSunspot()) {
      return 7;
    }
    Instant dontProbeUntil = Instant.ofEpochMilli(((Long) GcsPrefs.sunspotAllowBackEpochMillis.get()).longValue());
    Flags.currentClock();
    // Provisioning stays blocked until the stored allow-back time has passed.
    if (Instant.now().isBefore(dontProbeUntil)) {
      return 22;
    }
    if (!((Boolean) GcsPrefs.hasCpForSunspot.get()).booleanValue()) {
      return 16;
    }
    if (!GcsPrefs.isMerWifiForSunspot()) {
      return 17;
    }

    boolean isStackModeEnabled = GcsPrefs.isStackModeEnabled();
    boolean isTychoReplacementEnabled = ((Boolean) GcsPrefs.isWormholeEnabled.get()).booleanValue();
    // In stack mode the replacement must be on and a VCN configured; passing both counts as the
    // replacement being on for the bridge check below.
    if (isStackModeEnabled) {
      if (!isTychoReplacementEnabled) {
        return 20;
      } else if (!VcnController.isVcnConfigured(context)) {
        return 21;
      }
      isTychoReplacementEnabled = true;
    }

    // Without the bridge, provisioning needs the replacement to be enabled.
    if (!GcsPrefs.isBridgeEnabled().orElse(Boolean.valueOf(false))
        && !isTychoReplacementEnabled) {
      return 14;
    }

    return isProvisioningEnabled() ? 3 : 10;
  }

  public final boolean isSuccessCode(int provisioningState) {
    return provisioningState == 3;
  }

  public static boolean isFeatureAvailable(Context context) {
    // For this package availability depends only on the untrusted Wi-Fi preference.
    if (PackageUtil.isGcsPackage(context)) {
      return ((Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get()).booleanValue();
    }
    return PackageUtil.isTychoPackage(context)
        && ((Boolean) GcsPrefs.isSunspotManagedBySuggestions.get()).booleanValue()
        && !GcsPrefs.isStackModeEnabled();
  }

  /**
   * Whether the GCS app should request untrusted Wi-Fi for Sunspot: provisioning is enabled for
   * the user and the feature is available in this app.
   */
  public static boolean shouldRequestUntrustedWifi(Context context) {
    return isProvisioningEnabled() && isFeatureAvailable(context);
  }

  /** Clears the stored cool-off start time unless the given state is the success state. */
  public static void resetCoolOffIfNeeded(int errorCode) {
    if (!getInstance().isSuccessCode(errorCode)) {
      GcsPrefs.sunspotProvisioningRequestEpochMillis.clear();
    }
  }

  /** Records the given Hs2 {@code configs} in the stored app state when enabled by flag. */
  public static void addSuggestions(Context context, List configs, int sourceApp) {
    // An empty list returns before any mapping or state write.
    if (configs.isEmpty()) {
      return;
    }
    List hs2s =
        (List) Collection$_EL.stream(configs)
            .map(new Hs2ProfileMapper(sourceApp))
            .collect(Collectors.toList());

    if (((Boolean) SunspotFlags.LOG_PROFILE_STATES.get()).booleanValue()) {
      MessageBuilder state = AppState.DEFAULT_INSTANCE.createBuilder();
      // The builder copies its message before the first write so the shared default instance is
      // never modified.
      if (!state.instance.isMutable()) {
        state.copyOnWrite();
      }
      AppState appState = (AppState) state.instance;
      ProtoList profiles = appState.hs2Profiles;
      // The profile list is copied when immutable so addAll can append to it.
      if (!profiles.isModifiable()) {
        appState.hs2Profiles = ProtoMessage.mutableCopy(profiles);
      }
      ProtoMessage.addAll(hs2s, appState.hs2Profiles);
      BridgeSetupTask.writeState(context, state);
    }

  }

  /** Records that provisioning succeeded now; the cool-off counts from this time. */
  public final void recordProvisioningSuccess() {
    Flags.currentClock();
    GcsPrefs.lastProvisioningSuccess.put(Instant.now().toEpochMilli());
    markCoolOffStart();
  }

  /**
   * A suggested Passpoint network failed to connect: the suggestions are removed through the
   * VNM controller, and provisioning runs again when allowed.
   */
  public static void handleConnectionFailure() {
    InMemoryLogs.logWithTag("Hs2Provisioning", "Removing suggestions after a connection failure");
    VnmManagerHolder.withInstance(WorkSchedulingConsumer.VNM_ACTION_6);
  }
}
