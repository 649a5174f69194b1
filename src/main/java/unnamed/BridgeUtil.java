package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import j$.util.Optional;

/** Utility class with APIs related to Bridge */
public final class BridgeUtil {

  public static final FluentLogger logger =
          FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/util/BridgeUtil");

  private static volatile BridgeUtil instance;

  /** Returns with the current state of the Bridge toggle. */
  public static int getBridgeState(Context context) {
    if (!GcsBridgeTroubleshooter.isBridgeServicePresent(context)) {
      return 5;
    }

    if (!FeatureFlags.enabled.get() || !TunnelFlags.tunnelEnabled.get()) {
      return 1;
    }
    if (!CountryChecker.isApprovedCountry(
        context,
        FeatureFlags.restrictToApprovedCountries,
        FeatureFlags.approvedCountries)) {
      return 2;
    }

    // The Tycho package has to be installed and enabled.
    if (PackageUtil.isGoogleVpnApp(context)) {
      PackageInfo packageInfo = PackageUtil.getPackageInfo(context, PackageUtil.TYCHO_PACKAGE.get());
      if (packageInfo == null
          || packageInfo.applicationInfo == null
          || !packageInfo.applicationInfo.enabled) {
        return 3;
      }
    }

    if (AccountUtil.hasNoAccounts(context)) {
      return 4;
    }
    return 0;
  }

  /** Returns the singleton {@link BridgeUtil}. */
  public static BridgeUtil getInstance() {
    if (instance == null) {
      synchronized (BridgeUtil.class) {
        if (instance == null) {
          instance = new BridgeUtil();
        }
      }
    }
    return instance;
  }

  /** Shuts the tunnel down if Bridge is not ready and broadcasts the toggle change. */
  public static void updateBridgeToggle(Context context) {
    if (!isBridgeReady(context)) {
      switch (getBridgeState(context)) {
        case 1:
          TunnelBroadcaster.sendShutdown(context, DisconnectReason.BRIDGE_DISABLED_BY_FLAG);
          break;
        case 2:
          TunnelBroadcaster.sendShutdown(context, DisconnectReason.UNSUPPORTED_COUNTRY);
          break;
        case 3:
          TunnelBroadcaster.sendShutdown(context, DisconnectReason.TYCHO_DISABLED);
          break;

        default:
          break;
      }
    }

    // Always broadcast the Bridge toggle change.
    TunnelBroadcaster.sendBroadcast(
        context, new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_TOGGLE_CHANGED"));
  }

  /** Returns true if the Bridge state is ready. */
  public static boolean isBridgeReady(Context context) {
    return (getBridgeState(context) == 0);
  }

  /** Returns true only if {@link #isBridgeReady} is true, the user has toggled it on and the VPN op is active. */
  public static boolean isBridgeRunning(Context context) {
    if (VnmManagerHolder.isInstanceReady()
        && isBridgeReady(context)
        && isStackModeEnabled()) {
      VpnUtil.ensureInstance();
      if (VpnUtil.hasActivateVpnOp(context)) {
        return true;
      }
    }
    return false;
  }

  /** Return {@code true} if BridgeTile is enabled by user. */
  public static boolean isStackModeEnabled() {
    return GcsPrefs.isBridgeEnabled().orElse(false);
  }

  /** Returns the availability of Bridge for showing BridgeTile. */
  public static int getBridgeAvailability(Context context) {
    if (isBridgeReady(context)) {
      Optional<Boolean> isEnabled = GcsPrefs.isBridgeEnabled();
      if (!isEnabled.isPresent()) {
        return 2;
      } else if (isEnabled.get()) {
        return 8;
      } else {
        return 9;
      }
    } else {
      return 2;
    }
  }

  /**
   * Renotifies Gcs bridge app that Bridge tile is rendered again.
   *
   * @param context the context to update the notification
   */
  public final void updateBridgeNotification(Context context) {
    if (!PackageUtil.isGoogleVpnApp(context)) {
      return;
    }

    if (!GcsBridgeTroubleshooter.isBridgeServicePresent(context)) {
      logger.atSevere()
          .withStackTrace(StackSize.MEDIUM)
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/util/BridgeUtil",
              "updateBridgeNotification",
              257,
              "BridgeUtil.java")
          .log("Expected Bridge to be running locally!");
      return;
    }

    Bundle callBundle = new Bundle();
    callBundle.putInt("bridge_state", 7);
    BridgeNotificationTask task =
        new BridgeNotificationTask(
            context,
            callBundle,
            3);
    AsyncTask.SERIAL_EXECUTOR.execute(task);
  }

  private BridgeUtil() {}
}
