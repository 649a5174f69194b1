/*
 * Turns on suggestion-managed Sunspot on S and later. The first time, it sets the managed flag,
 * sends an enabled feature flag and posts settings. Every time, it configures Sunspot, resets the
 * control-plane-for-Sunspot preference and switches to the control plane. It submits a Passpoint
 * reinstall when the carrier differs from the one seen on the previous run. In finally it records
 * the carrier, notifies the state listener and refreshes provisioning.
 */
package unnamed;

import android.content.Context;

final class EnableSunspotTask extends DualPathHandler {
  /**
   * Carrier seen at the end of the previous enabled run; it is compared on the next run to decide
   * on a Passpoint reinstall.
   */
  private CarrierConfiguration savedState;

  @Override
  public final void handleEnabled(VcnContext state, Object o) {
    ValueHolder holder = (ValueHolder) o;
    if (!BuildInfo2.isAtLeastS()) {
      return;
    }
    try {
      // The flag makes the feature-flag push and the settings post happen once, until
      // DisableSunspotTask clears it.
      if (!(Boolean) GcsPrefs.isSunspotManagedBySuggestions.get()) {
        GcsPrefs.isSunspotManagedBySuggestions.set(true);
        Context context = state.context;
        MessageBuilder builder = FeatureFlag.DEFAULT_INSTANCE.newBuilder();
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        FeatureFlag sunspotFlag = (FeatureFlag) builder.instance;
        sunspotFlag.bitField0_ |= 1;
        sunspotFlag.enabled_ = true;
        GcsServiceClient.setFlag(context, (FeatureFlag) builder.build());
        state.postSettings();
      }
      SunspotSetup.configure(state.context);
      GcsPrefs.hasCpForSunspot.set(false);
      CarrierConfiguration previousState = state.carrier;
      GcsPrefs.useControlPlane();
      if (state.carrier.differsFrom(this.savedState)) {
        state.dispatcher.submit(
            new ReinstallPasspointAction("EnableSunspot"));
      }
      LegacySunspotWorkItem.scheduleSunspotUpdate();
    } finally {
      // Updated even when setup throws, so the next run compares against this run's carrier.
      this.savedState = state.carrier;
      SunspotStateNotifier.instance.update(state.context);
      Hs2Provisioner.getInstance().refreshProvisioning(state.context, "EnableSunspot");
    }
  }

  @Override
  public final void handleDisabled(VcnContext c, Object arg) {
    ValueHolder holder = (ValueHolder) arg;
  }

  public EnableSunspotTask() {
  }
}
