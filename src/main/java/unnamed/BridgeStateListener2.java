/*
 * Performs one of four Bridge-related steps, chosen by the kind given to the constructor. Kind 0
 * handles Bridge stopping, and kind 1 schedules a pending disable of Bridge in GCS. Kind 2 pushes
 * current flag values to a fixed series of feature handlers, and any other kind refreshes Bridge,
 * state and background work. REFRESH_INSTANCE is a shared kind-1 instance, and each case works on
 * the VcnContext passed to run.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

public final class BridgeStateListener2 implements VpnStep {

  public static final BridgeStateListener2 REFRESH_INSTANCE =
      new BridgeStateListener2(1);
  private final int kind;

  @Override
  public final void run(VcnContext a2) {
    switch (kind) {
      case 0:
        // The stop handler runs if one is set, otherwise a TaskRunnable runs. Outside stack mode,
        // Bridge features are then disabled and, where Sunspot is supported, suggestion removal is
        // scheduled.
        a2.running = false;
        InMemoryLogs.log("Bridge stopped");
        a2.bridgeStopHandler.ifPresentOrElse(
            new PrintWriterConsumer(a2, 20),
            new TaskRunnable(a2, 2));
        if (!GcsPrefs.isStackModeEnabled()) {
          a2.disableBridgeFeatures();
          if (BuildInfo2.supportsSunspot()) {
            a2.scheduleSuggestionRemoval();
            return;
          }
        }
        return;
      case 1:
        Context context = a2.context;
        // GCS counts as installed only when the package is present and not disabled.
        boolean gcsInstalled =
            PackageUtil.isGcsInstalled(context)
                && !PackageUtil.isDisabled(context);
        // All four conditions must hold, so once the pref records Bridge as disabled in GCS,
        // nothing is scheduled.
        if (PackageUtil.isTychoPackage(a2.context)
            && gcsInstalled
            && GcsBridgeTroubleshooter.isBridgeServicePresent(a2.context)
            && !((Boolean) GcsPrefs.disabledBridgeInGcs.get()).booleanValue()) {
          InMemoryLogs.log(
              "Scheduling pending disable Bridge in GCS");
          new UpdateBridgeEnabledStateInGcsAppWorkItem().disableBridge();
          return;
        }
        return;
      case 2:
        // Each handler gets the context and its flag's current boolean. The last three run only
        // where Wormhole is supported.
        new VcnDenylistAction().update(a2, ((Boolean) ExtraFlags.VCN_DENYLIST_ENABLED.get()).booleanValue());
        new ThirdPartyVpnTrackerHandler().update(a2, ((Boolean) ExtraFlags.THIRD_PARTY_VPN_TRACKER_ENABLED.get()).booleanValue());
        new WormholeStateHandler().update(a2, ((Boolean) ExtraFlags.WORMHOLE_STATE_ENABLED.get()).booleanValue());
        if (BuildInfo2.supportsWormhole()) {
          new StackModeFlagHandler().update(a2, ((Boolean) ConnectivityFlags.STACK_MODE_ENABLED.get()).booleanValue());
          new VpnDisabledHandler().update(a2, ((Boolean) ExtraFlags.VPN_DISABLED_HANDLER_ENABLED.get()).booleanValue());
          new SunspotStateTask().update(a2, ((Boolean) ConnectivityFlags.SUNSPOT_STATE_ENABLED.get()).booleanValue());
          return;
        }
        return;
      default:
        InMemoryLogs.logWithTag("RefreshFeatures", "Refreshing via 'Vnm'");
        // The enabled pref is read again after updateBridgeToggle, and an absent value counts as
        // false both times.
        if ((GcsPrefs.isBridgeEnabled().orElse(
                Boolean.valueOf(false))).booleanValue()) {
          BridgeRunningCallback coreClient = new BridgeRunningCallback(a2);
          BridgeUtil.updateBridgeToggle(a2.context);
          if ((GcsPrefs.isBridgeEnabled().orElse(
                  Boolean.valueOf(false))).booleanValue()) {
            Account account = AccountUtil.getAccount(a2.context);
            // Without an account, Bridge is not enabled and coreClient is completed directly, just
            // as when the second read is false.
            if (account == null) {
              InMemoryLogs.logWithTag("RefreshFeatures",
                  "No account, skip enabling bridge");
              coreClient.onComplete();
            } else {
              VnmHandler vnManager = a2.handler;
              // toWireValueMini maps the stored destination: 0 gives 2, 1 gives 3 and anything
              // else gives 0.
              int bridgeDestination =
                  VpnUtil.toWireValueMini((Integer) GcsPrefs.bridgeDestination.get());
              VpnAuthorizationCallback authorizationCallback =
                  new VpnAuthorizationCallback(coreClient, a2);
                  if (bridgeDestination == 0)
                    throw null;

                EnableBridgeArgs callback = new EnableBridgeArgs(bridgeDestination, account, authorizationCallback, 8);
              vnManager.enableBridge(callback);
            }
          } else {
            coreClient.onComplete();
          }
        } else {
          a2.disableBridgeFeatures();
        }
        // The state refresh and the work-item scheduling below run whether Bridge was enabled or
        // disabled above.
        a2.refreshState();
        Context context3 = a2.context;
          BondingSpecDownloadWorkItem.scheduleIfNeeded(context3);
            UserStandingResetWorkItem.checkAndReset(context3);
            ConfigurableWorkItem.scheduleSyntheticTestIfEnabled(context3);
          if (BuildInfo2.supportsSunspot()) {
            SunspotStatusWorkItem.scheduleIfNeeded(context3);
          }
    }
  }

  public BridgeStateListener2(int destination) {
    this.kind = destination;
  }
}
