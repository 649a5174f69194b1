/*
 * Static entry points that turn the Bridge feature on and off and report its status. The state
 * lives in three persisted GcsFlags booleans: enabled, user forgot, and user interacted with the
 * toggle. Methods update those flags, then hand a consumer to VnmManagerHolder.withInstance, which
 * does the manager-side work. Status leaves in two forms: a Bundle carrying a bridge_state code,
 * run on AsyncTask's serial executor, and an AppState message assembled by logBridgeStatus.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

public final class BridgeController {
  /**
   * Created at most once by ensureInstance; volatile so the double-checked locking there publishes
   * a fully constructed object.
   */
  private static volatile BridgeHelper instance;

  public static void postAccountWork(Context context, Account account) {
    VnmManagerHolder.withInstance(new SwitchConsumer(context, account, 1, null));
  }

  public static void sendBridgeStatus(Context context) {
    Bundle data = new Bundle();
    data.putInt("bridge_state", 1);
    // The serial executor runs tasks one at a time in submission order; if it rejects this one,
    // the rejection is only counted and no status is sent.
    try {
      AsyncTask.SERIAL_EXECUTOR.execute(new BridgeNotificationTask(context, data, 3));
    } catch (RejectedExecutionException unused) {
      ClearcutTracker.getInstance(context).incrementCounter("SEND_BRIDGE_STATUS_TASK_REJECTED");
    }
  }

  public static void resetBridgeFlags(Context context) {
    // The interaction flag is set only when Bridge was actually on, so turning off an already-off
    // Bridge does not count as a toggle interaction.
    GcsFlags.didUserForgetBridge.set(false);
    if ((Boolean) GcsFlags.isBridgeEnabled.getValue()) {
      GcsFlags.userInteractedWithBridgeToggle.set(true);
    }
    GcsFlags.isBridgeEnabled.set(false);
    // Consumer kind 0 asks the manager to disable Bridge with the BRIDGE_DISABLED callback.
    VnmManagerHolder.withInstance(new DispatchingConsumer(context, 0));
  }

  public static void enableBridge(Context context, Account account, boolean b) {
    // A user who forgot Bridge is marked as forgotten again, which disables Bridge and reports
    // status, instead of being enabled.
    if (hasUserForgottenBridge(context)) {
      ChellLogger.warn("User forgot Bridge, skip enabling");
      markUserForgotBridge(context);
      return;
    }
    VpnUtil.ensureInstance();
    // Without the activate-VPN op, enabling goes on only if forceVpnConsent is on and the app
    // holds control-VPN, after calling prepareAndAuthorize. If either check fails, it logs and
    // returns with no flag changed.
    if (!VpnUtil.hasActivateVpnOp(context)) {
      if (!(Boolean) VpnFlags.forceVpnConsent.get()) {
        ControlVpnHelper.getInstance();
        ChellLogger.warn("Can't enable Bridge. hasControlVpn: %b, forceVpnConsent: %b", ControlVpnHelper.hasControlVpn(context), VpnFlags.forceVpnConsent.get());
        return;
      }
      ControlVpnHelper.getInstance();
      if (!ControlVpnHelper.hasControlVpn(context)) {
        ControlVpnHelper.getInstance();
        ChellLogger.warn("Can't enable Bridge. hasControlVpn: %b, forceVpnConsent: %b", ControlVpnHelper.hasControlVpn(context), VpnFlags.forceVpnConsent.get());
        return;
      }
      ControlVpnHelper.getInstance();
      VpnService.prepareAndAuthorize(context);
    }
    if (!(Boolean) GcsFlags.isBridgeEnabled.getValue()) {
      GcsFlags.userInteractedWithBridgeToggle.set(true);
    }
    GcsFlags.isBridgeEnabled.set(true);
    // The manager call is posted to the UI thread; the flags are already set by the time it runs.
    UiThreadPoster.post(() -> VnmManagerHolder.withInstance(new ConsumerAction(context, account, b, 1)));
  }

  public static void markUserForgotBridge(Context context) {
    GcsFlags.didUserForgetBridge.set(true);
    // Kind 2 disables Bridge with the BRIDGE_DISABLED callback; the status Bundle is sent after
    // the disable request is handed off.
    VnmManagerHolder.withInstance(new DispatchingConsumer(context, 2));
    sendBridgeStatus(context);
  }

  /**
   * Assembles one AppState message from three sub-messages, each built and then stored with its
   * own presence bit. These are a Dimensions with the Bridge mode, a ThresholdConfig with the
   * wifi, mobile data and airplane settings, and a LatencyStats copied from the current
   * sequence-number snapshot. The finished builder goes to BridgeSetupTask.logExtension.
   */
  public static void logBridgeStatus(Context context) {
    MessageBuilder appState = AppState.DEFAULT_INSTANCE.createBuilder();
    MessageBuilder dimensions = Dimensions.DEFAULT_INSTANCE.createBuilder();
    int bridgeAvailability = BridgeUtil.getBridgeAvailability(context);
    if (!dimensions.instance.isMutable()) {
      dimensions.copyOnWrite();
    }
    Dimensions dimensionsMessage = (Dimensions) dimensions.instance;
    dimensionsMessage.mode = GcsBridgeTroubleshooter.getModeNumber(bridgeAvailability);
    dimensionsMessage.bitField0 |= 1;
    Dimensions builtDimensions = (Dimensions) dimensions.build();
    if (!appState.instance.isMutable()) {
      appState.copyOnWrite();
    }
    AppState stateWithDimensions = (AppState) appState.instance;
    Objects.requireNonNull(builtDimensions);
    stateWithDimensions.dimensions = builtDimensions;
    // Starts at 4, meaning off, and becomes 3 only when airplane mode is on, matching the wifi and
    // mobile data encoding.
    int airplaneModeType = 4;
    // Presence bits in AppState: 4 for dimensions, 0x1000 for thresholds and 0x80000 for latency.
    stateWithDimensions.bitField0 |= 4;
    boolean isWifiEnabled = DeviceState.isWifiEnabled2(context);
    boolean isMobileDataEnabled = DeviceState.isMobileDataEnabled(context);
    boolean isAirplaneModeOn = DeviceState.isAirplaneModeOn(context);
    MessageBuilder thresholds = ThresholdConfig.DEFAULT_INSTANCE.createBuilder();
    // 3 when the setting is on, 4 when it is off.
    int wifiType = isWifiEnabled ? 3 : 4;
    if (!thresholds.instance.isMutable()) {
      thresholds.copyOnWrite();
    }
    ThresholdConfig wifiThreshold = (ThresholdConfig) thresholds.instance;
    wifiThreshold.highWatermark = GcsBridgeTroubleshooter.getTypeNumber(wifiType);
    // Each setting has its own field and presence bit: wifi 4, mobile data 8, airplane 0x10. Wifi
    // on and airplane off, for example, store getTypeNumber(3) and getTypeNumber(4).
    wifiThreshold.presenceBits |= 4;
    int mobileDataType = isMobileDataEnabled ? 3 : 4;
    if (!thresholds.instance.isMutable()) {
      thresholds.copyOnWrite();
    }
    ThresholdConfig mobileThreshold = (ThresholdConfig) thresholds.instance;
    mobileThreshold.criticalLevel = GcsBridgeTroubleshooter.getTypeNumber(mobileDataType);
    mobileThreshold.presenceBits |= 8;
    if (isAirplaneModeOn) {
      airplaneModeType = 3;
    }
    if (!thresholds.instance.isMutable()) {
      thresholds.copyOnWrite();
    }
    ThresholdConfig airplaneThreshold = (ThresholdConfig) thresholds.instance;
    airplaneThreshold.hysteresis = GcsBridgeTroubleshooter.getTypeNumber(airplaneModeType);
    airplaneThreshold.presenceBits |= 0x10;
    ThresholdConfig builtThresholds = (ThresholdConfig) thresholds.build();
    if (!appState.instance.isMutable()) {
      appState.copyOnWrite();
    }
    AppState stateWithThresholds = (AppState) appState.instance;
    Objects.requireNonNull(builtThresholds);
    stateWithThresholds.thresholds = builtThresholds;
    stateWithThresholds.bitField0 |= 0x1000;
    ConfigFlag gcsAccount = GcsPrefs.gcsAccount;
    ProtoMessage seqNumSnapshot = StateSeqNums.getSeqNumSnapshot();
    // dynamicMethod(5) returns a builder for the snapshot's type; merging the snapshot into it
    // gives a copy that the clears below act on.
    MessageBuilder latency = (MessageBuilder) seqNumSnapshot.dynamicMethod(5);
    latency.mergeFrom(seqNumSnapshot);
    if (!latency.instance.isMutable()) {
      latency.copyOnWrite();
    }
    LatencyStats latencyMessage = (LatencyStats) latency.instance;
    // The timing list is reset to empty and fields 6 and 7 are cleared, so the logged latency
    // holds only the snapshot's other fields.
    latencyMessage.primaryTiming = ProtoLists.EMPTY;
    latency.clearField(6);
    latency.clearField(7);
    LatencyStats builtLatency = (LatencyStats) latency.build();
    if (!appState.instance.isMutable()) {
      appState.copyOnWrite();
    }
    AppState stateWithLatency = (AppState) appState.instance;
    Objects.requireNonNull(builtLatency);
    stateWithLatency.latency = builtLatency;
    stateWithLatency.bitField0 |= 0x80000;
    BridgeSetupTask.logExtension(context, appState);
  }

  public static boolean hasUserForgottenBridge(Context context) {
    // True when the forgot flag is set, or when Bridge is marked enabled but the activate-VPN op
    // is no longer granted; a disabled Bridge without the forgot flag gives false.
    if ((Boolean) GcsFlags.didUserForgetBridge.getValue()) {
      return true;
    }
    if ((Boolean) GcsFlags.isBridgeEnabled.getValue()) {
      VpnUtil.ensureInstance();
      return !VpnUtil.hasActivateVpnOp(context);
    }
    return false;
  }

  public static boolean isBridgeEnabledAndNotForgotten() {
    return (Boolean) GcsFlags.isBridgeEnabled.getValue() && !(Boolean) GcsFlags.didUserForgetBridge.getValue();
  }

  public static void ensureInstance() {
    // Double-checked locking: the second null test under the class lock stops two threads from
    // each creating a helper.
    if (instance == null) {
      synchronized (BridgeController.class) {
        if (instance == null) {
          instance = new BridgeHelper();
        }
      }
    }
  }

  /** Tells Tycho again that Bridge runs, as after Tycho's package was added or changed. */
  public static void onServiceStarted(Context context) {
    Bundle data = new Bundle();
    data.putInt("bridge_state", 7);
    // Sends state code 7; unlike sendBridgeStatus, a rejection from the executor is not caught
    // here.
    AsyncTask.SERIAL_EXECUTOR.execute(new BridgeNotificationTask(context, data, 3));
  }

  private BridgeController() {}
}
