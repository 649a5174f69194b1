/*
 * Turns off suggestion-managed Sunspot and reports completion to the BridgeCompletion argument.
 * When the device is below S or Sunspot is not marked as suggestion-managed, it only completes.
 * Otherwise it schedules the legacy update and removes suggestions. Then, in a finally block, it
 * clears the managed flag, completes the callback, sends a disabled feature flag to the service,
 * clears the stored provisioning data, switches to the control plane and refreshes provisioning.
 */
package unnamed;

import android.content.Context;

final class DisableSunspotTask extends DualPathHandler {
  @Override
  public final void handleEnabled(VcnContext state, Object o) {
    BridgeCompletion bridgeCompletion = (BridgeCompletion) o;
    if (!BuildInfo2.isAtLeastS() || !((Boolean) GcsPrefs.isSunspotManagedBySuggestions.get())) {
      bridgeCompletion.onComplete();
      return;
    }

    try {
      LegacySunspotWorkItem.scheduleSunspotUpdate();
      SunspotSuggestions.removeSuggestions(state);
    } finally {
      GcsPrefs.isSunspotManagedBySuggestions.set(false);
      bridgeCompletion.onComplete();
      Context context = state.context;
      MessageBuilder builder = FeatureFlag.DEFAULT_INSTANCE.newBuilder();
      // The builder copies its instance when it is not mutable, so the write below never lands on
      // an immutable message.
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      FeatureFlag flag = (FeatureFlag) builder.instance;
      // Bit 1 marks enabled_ as set, so the message carries an explicit false rather than an
      // absent field.
      flag.bitField0_ |= 1;
      flag.enabled_ = false;
      GcsServiceClient.setFlag(context, (FeatureFlag) builder.build());
      GcsPrefs.sunspotProvisioningRequestEpochMillis.clear();
      GcsPrefs.sunspotProfiles.clear();
      GcsPrefs.useControlPlane();
      SunspotStateNotifier.instance.update(state.context);
      Hs2Provisioner.getInstance().refreshProvisioning(state.context, "DisableSunspot");
    }
  }

  @Override
  public final void handleDisabled(VcnContext c, Object arg) {
    ((BridgeCompletion) arg).onComplete();
  }

  public DisableSunspotTask() {
  }
}
