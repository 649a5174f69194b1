/*
 * Handles the future completed after a carrier configuration change, holding the carrier
 * configurations from before and after the change. Only an empty result with a known old
 * configuration and a matching condition has any effect: it clears the stored provisioning request
 * time and asks Hs2Provisioner to refresh provisioning. A non-empty result or a failure does
 * nothing.
 */
package unnamed;

final class CarrierConfigCallback implements FutureCallback {

  final CarrierConfiguration oldCarrier;
  final CarrierConfiguration newCarrier;
  final VcnContext state;

  @Override
  public final void onSuccess(Object result) {
    ImmutableSet configs = (ImmutableSet) result;
        NetworkHelper2.assertOnVnmThread();
        if (configs.isEmpty()) {
          CarrierConfiguration oldConfig = oldCarrier;
          CarrierConfiguration newConfig = newCarrier;
          // A null old configuration means there is nothing to compare, so no refresh happens.
          // newConfig is dereferenced only in the subscription part of the condition.
          if (oldConfig != null
              && (CarrierConfiguration.getCountryCode().isPresent()
                      && CarrierConfiguration.getCountryCode().isPresent()
                      && !CarrierConfiguration.getCountryCode().equals(CarrierConfiguration.getCountryCode())
                  || !newConfig.activeSubIds.equals(oldConfig.activeSubIds))) {
            InMemoryLogs.logWithTag("CarrierConfigChanged", "Remove cool-off, force HS2 re-provision");
            // The request time is cleared before the refresh, so the refresh does not see the
            // previous request time.
            GcsPrefs.sunspotProvisioningRequestEpochMillis.clear();
            VcnContext state = this.state;
            Hs2Provisioner.getInstance().refreshProvisioning(state.context, "CarrierConfigChanged");
          }
    }
  }

  @Override
  public final void onFailure(Throwable ex) {}

  public CarrierConfigCallback(
          CarrierConfiguration oldCarrier, CarrierConfiguration newCarrier, VcnContext state) {
    this.oldCarrier = oldCarrier;
    this.newCarrier = newCarrier;
    this.state = state;
  }
}
