/*
 * Re-checks the carrier and country state when the enabled path runs, then signals start or stop
 * on the BridgeStateListener passed as the argument. It records the carrier and config from before
 * this run and posts a fresh config. On Q and later it compares the network country with the
 * approved list and the country the VCN config was installed for. Depending on the result it stops
 * the wormhole, marks the state disabled, or enqueues a config reinstall. On S and later it
 * restarts when the carrier changed and attaches a carrier-config callback to the bridge read. The
 * disabled path only calls onStop.
 */
package unnamed;

final class CheckConsentTask extends DualPathHandler {
  @Override
  public final void handleEnabled(VcnContext state, Object o) {
    BridgeStateListener listeners = (BridgeStateListener) o;
    // Unsupported SDKs stop at once and never post a config or reach onStart.
    if (!BuildInfo2.isSdkSupported()) {
      listeners.onStop();
      return;
    }
    // Both old values are captured before the new config is posted, so the S-and-later comparison
    // below sees the values from before this run.
    CarrierConfiguration oldCarrier = state.carrier;
    ConfigHolder oldConfig = state.config;
    state.post(
        ConfigHolder.buildConfig());
    // Each break leaves only this labelled block; the S-and-later carrier handling and onStart
    // still run afterwards.
    checkCountry:
    {
      if (BuildInfo2.isAtLeastQ()) {
        if (((Boolean) GcsPrefs.isWormholeEnabled.get())
            && ((Boolean) ExtraFlags.countryCheckEnabled.get()) && VcnController.isVcnConfigured(state.context)) {
          if (!CountryChecker.isApprovedCountryWithOverride(state.context,
              CarrierConfiguration.getNetworkCountryIso(),
              ExtraFlags.allowedCountries, ExtraFlags.countryOverride)) {
            // An installed VCN in a country that is not approved is stopped with code 10, and the
            // remaining country checks are skipped.
            VcnController.stopWormhole(state, 10);
            break checkCountry;
          }
        }
        if (!CarrierConfiguration.isMissing(oldCarrier)) {
          // The opposite case: the country is approved but no VCN is configured, so the state is
          // marked disabled and not reinstalled here.
          if (((Boolean) GcsPrefs.isWormholeEnabled.get()) && ((Boolean) ExtraFlags.countryCheckEnabled.get())
              && !VcnController.isVcnConfigured(state.context)
              && CountryChecker.isApprovedCountryWithOverride(state.context,
              CarrierConfiguration.getNetworkCountryIso(), ExtraFlags.allowedCountries, ExtraFlags.countryOverride)) {
            state.markDisabled();
            break checkCountry;
          }
          if (((Boolean) ExtraFlags.reinstallOnCountryChange.get()) && ((Boolean) ExtraFlags.countryCheckEnabled.get())
              && ((Boolean) GcsPrefs.isWormholeEnabled.get())
              && VcnController.isVcnConfigured(state.context)) {
            // Reinstall only when the stored config country and the network country fall on
            // different sides of "US". Stored "US" with network "CA" sets the first flag, and
            // stored "CA" with network "US" sets the second. Stored "CA" with network "MX" sets
            // neither. A missing network ISO reads as "", so it counts as not "US".
            boolean modemCountryCodeChanged =
                ((String) GcsPrefs.vcnConfigCountryCode.get()).equals("US")
                    && !((String) CarrierConfiguration.getNetworkCountryIso().orElse("")).equals("US");
            boolean networkCountryCodeChanged =
                !((String) GcsPrefs.vcnConfigCountryCode.get()).equals("US")
                    && ((String) CarrierConfiguration.getNetworkCountryIso().orElse("")).equals("US");

            if (modemCountryCodeChanged || networkCountryCodeChanged) {
              new ConfigInstallWorker()
                  .enqueue(10);
            }
          }
        } else {
          // A missing carrier from before this run is handled like the approved-but-unconfigured
          // case and marks the state disabled.
          state.markDisabled();
        }
      }
    }

    if (BuildInfo2.isAtLeastS()) {
      if (state.carrier.differsFrom(oldCarrier)) {
        state.restart();
      }
      CarrierConfiguration newCarrier = state.carrier;
      // The CarrierConfigCallback gets both the carrier from before this run and the current one,
      // and runs on the state's dispatcher once the bridge read completes.
      FlashTransitions.addListener(
          BridgeSingleton.getInstance().readAll(),
          new CarrierConfigCallback(oldCarrier, newCarrier, state),
          state.dispatcher);
    }

    listeners.onStart();
  }

  @Override
  public final void handleDisabled(VcnContext state, Object o) {
    ((BridgeStateListener) o).onStop();
  }

  public CheckConsentTask() {
  }
}
