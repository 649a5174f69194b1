package unnamed;

import android.content.Context;
import android.net.vcn.VcnManager;
import android.os.ParcelUuid;
import android.text.TextUtils;

import j$.util.Optional;
import j$.util.OptionalLong;

import java.io.IOException;
import java.util.List;

/**
 * Gives the Wormhole config to the system: installs the last downloaded VCN config for the saved
 * subscription group (VcnManager.setVcnConfig), and uninstalls it when Wormhole stops. An
 * instance is one install's status, as reported by the system.
 */
public final class VcnController {
  /** Why Wormhole was last stopped (the stop code). */
  public static volatile int lastReason;

  public VcnSettings settings;
  public boolean pending;
  /** The VCN status code last reported for the group. */
  public int state;
  public OptionalLong wormholeId = OptionalLong.empty();

  private VcnController() {}

  /** The saved Wormhole subscription group, if one is saved. */
  static Optional<ParcelUuid> getSubGroup() {
    String subGroup = (String) GcsPrefs.wormholeSubGroup.get();
    return TextUtils.isEmpty(subGroup) ? Optional.empty() : Optional.of(ParcelUuid.fromString(subGroup));
  }

  /** Whether the system holds a VCN config for the saved subscription group. */
  public static boolean isVcnConfigured(Context context) {
    Optional<ParcelUuid> subGroup = getSubGroup();
    if (!subGroup.isPresent()) {
      return false;
    }
    VcnManager vcnManager = context.getSystemService(VcnManager.class);
    if (vcnManager == null) {
      return false;
    }
    try {
      List<ParcelUuid> groups = vcnManager.getConfiguredSubscriptionGroups();
      return groups.contains(subGroup.get());
    } catch (SecurityException e) {
      GcsLog.logWarningWithThrowable(e, "Cannot read the configured VCN groups");
      return false;
    }
  }

  /**
   * Keeps the downloaded config and installs it while Wormhole is enabled; an unforced download
   * equal to the installed config is not installed again.
   */
  public static void onConfigDownloaded(VcnContext state, VcnConfigInfo config, boolean force) {
    boolean same = config.equals(state.vcnConfig.orElse(null)) && isVcnConfigured(state.context);
    state.vcnConfig = Optional.of(config);
    if (!(Boolean) GcsPrefs.isWormholeEnabled.get()) {
      InMemoryLogs.logWithTag("VcnController", "Config kept, Wormhole is not enabled");
      return;
    }
    if (same && !force) {
      InMemoryLogs.logWithTag("VcnController", "Config unchanged, not reinstalled");
      return;
    }
    installConfig(state);
  }

  /**
   * Installs the last downloaded config for the saved subscription group; without a config, a
   * config download is asked for.
   */
  public static void installConfig(VcnContext state) {
    Optional<ParcelUuid> subGroup = getSubGroup();
    if (!subGroup.isPresent()) {
      InMemoryLogs.logWithTag("VcnController", "No subscription group, config not installed");
      return;
    }
    if (!state.vcnConfig.isPresent()) {
      InMemoryLogs.logWithTag("VcnController", "No config yet, scheduling its download");
      new ConfigInstallWorker().enqueue(1);
      return;
    }
    VcnConfigInfo config = state.vcnConfig.get();
    VcnManager vcnManager = state.context.getSystemService(VcnManager.class);
    try {
      vcnManager.setVcnConfig(subGroup.get(), config.vcnConfig);
    } catch (IOException | RuntimeException e) {
      GcsLog.logErrorWithThrowable(e, "Exception thrown while installing VCN config");
      ClearcutTracker.getInstance(state.context).incrementCounter("WORMHOLE_STATUS_CONFIG_INSTALL_FAILED");
      return;
    }
    GcsPrefs.vcnConfigServerAddress.set(config.serverAddress);
    GcsPrefs.vcnConfigCountryCode.set((String) CarrierConfiguration.getCountryCode().orElse(""));
    state.retryCount = 0;
    InMemoryLogs.logWithTag("VcnController", "Config installed for group %s, server %s", subGroup.get(), config.serverAddress);
    ClearcutTracker.getInstance(state.context).incrementCounter("WORMHOLE_STATUS_CONFIG_INSTALLED");
  }

  /** Stops Wormhole for the given reason: its work stops and its config is uninstalled. */
  public static void stopWormhole(VcnContext state, int reason) {
    lastReason = reason;
    InMemoryLogs.logWithTag("VcnController", "Stopping Wormhole, reason %d", reason);
    state.stopRunning();
    clearWormholeConfig(state);
  }

  /** Uninstalls the config of the saved subscription group, if the system holds one. */
  public static void clearWormholeConfig(VcnContext state) {
    if (!isVcnConfigured(state.context)) {
      clearState(state);
      return;
    }
    getSubGroup().ifPresent(new SwitchingConsumer(state, 4));
  }

  /** Forgets the downloaded config and the transports in use. */
  public static void clearState(VcnContext state) {
    state.vcnConfig = Optional.empty();
    state.activeTransports = ImmutableList.of();
    state.retryCount = 0;
    state.sequence = 0;
  }
}
