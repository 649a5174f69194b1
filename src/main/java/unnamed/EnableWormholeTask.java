/*
 * Enables the wormhole for the carrier's current sub-group on Q and later. Failures before
 * enabling go to reportError with a fixed code. A stored sub-group that differs from the current
 * one triggers a disable with code 8 first, with the request passed to ApplyAction. On success it
 * marks the wormhole enabled and stores the account and sub-group. It registers the receiver,
 * refreshes and installs the VCN config, and schedules ClearBridgeWork. savedState keeps the
 * carrier from the previous run.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;

import j$.time.Duration;
import j$.util.Optional;

final class EnableWormholeTask extends DualPathHandler {
  /**
   * Errors are reported only while the reportWormholeErrors flag is on; the codes used here are 11
   * to 14.
   */
  private static void reportError(Context context, int errorCode) {
    if (((Boolean) ExtraFlags.reportWormholeErrors.get())) {
      WormholeErrorReporter.report(context, errorCode);
    }
  }

  private CarrierConfiguration savedState;

  @Override
  public final void handleEnabled(VcnContext controller, Object o) {
    EnableWormholeRequest request = (EnableWormholeRequest) o;
    if (!BuildInfo2.isAtLeastQ()) {
      reportError(controller.context, 11);
      ValueHolderT resultConsumer = request.callback;
      return;
    }
    // No carrier means no sub-group, which ends the request with code 12.
    Optional optionalSubGroup =
        controller.carrier != null ? CarrierConfiguration.getSubGroup()
            : Optional.empty();
    if (optionalSubGroup.isEmpty()) {
      reportError(controller.context, 12);
      ValueHolderT resultConsumer = request.callback;
      return;
    }
    ParcelUuid subGroup = (ParcelUuid) optionalSubGroup.get();
    String lastWormholeSubGroup = (String) GcsPrefs.wormholeSubGroup.get();
    // An empty stored sub-group counts as a first install. A different one must be torn down
    // first, so the request goes out with the disable and this run returns without enabling.
    if (
        !TextUtils.isEmpty(lastWormholeSubGroup)
            && !ParcelUuid.fromString(lastWormholeSubGroup).equals(subGroup)) {
      controller.dispatcher.disableWormhole(
          new ApplyAction(controller, request, 1), 8);
      return;
    } else if ((Boolean) ConnectivityFlags.shouldVerifyAccount.get()) {
      Account nciAccount = request.account;
      if (!AccountUtil.hasAccount(controller.context, nciAccount.name)) {
        reportError(controller.context, 13);
        ValueHolderT resultConsumer = request.callback;
        request.account.toString();
        return;
      }
    }

    // The enabled state record and the settings post are sent only on the false-to-true
    // transition.
    if (!((Boolean) GcsPrefs.isWormholeEnabled.get())) {
      GcsPrefs.isWormholeEnabled.set(true);
      StateReporter reporter = controller.stateReporter;
      MessageBuilder builder = ProtoRecordHolder.DEFAULT_INSTANCE.newBuilder();
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ProtoRecordHolder record = (ProtoRecordHolder) builder.instance;
      record.state_ = ProtoEnum.toState(12);
      record.bitField0_ |= 1;
      reporter.report((ProtoRecordHolder) builder.build());
      controller.postSettings();
    }
    // DUN permission follows whether this request was user-triggered.
    GcsPrefs.isDunAllowedByNcis.set(request.userTriggered);

    ReceiverHolder.register(controller);
    controller.dispatcher.submit(VcnAction.refreshConfig);
    ClearBridgeWork.schedule(Duration.ZERO);
    ValueHolderT resultConsumer = request.callback;
    try {
      ParcelUuid subGroupParcel = (ParcelUuid) optionalSubGroup.get();
      // The stored sub-group is compared before it is overwritten below, so this matches only a
      // repeat enable with the same sub-group and account, a known previous carrier and existing
      // scheduled tasks.
      if (!CarrierConfiguration.isMissing(this.savedState) && (Boolean) GcsPrefs.isWormholeEnabled.get()
          && subGroupParcel.toString().equals(GcsPrefs.wormholeSubGroup.get())
          && request.account.name.equals(AccountUtil.getAccountName(controller.context))
          && !controller.scheduledTasks.isEmpty()) {
        controller.scheduledTasks.get();
        ProviderUtil.notifyStateChanged();
      }
    } finally {
      // Set even when the check throws, so the next run has this run's carrier.
      this.savedState = controller.carrier;
    }

    AccountUtil.setAccount(controller.context, request.account);
    GcsPrefs.wormholeSubGroup.set(((ParcelUuid) optionalSubGroup.get()).toString());
    InMemoryLogs.logWithTag("EnableWormhole", "Enabled");
    ProviderUtil.notifyStateChanged();
    controller.scheduledTasks.isPresent();
    VcnController.installConfig(controller);
    controller.scheduledTasks.isPresent();
  }

  @Override
  public final void handleDisabled(VcnContext c, Object arg) {
    EnableWormholeRequest request = (EnableWormholeRequest) arg;
    reportError(c.context, 14);
    ValueHolderT resultConsumer = request.callback;
  }

  public EnableWormholeTask() {
  }
}
