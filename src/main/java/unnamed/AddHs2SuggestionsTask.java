/*
 * Submits a set of Passpoint configurations as network suggestions, but only when Hs2 provisioning
 * is in its success state. It first asks Hs2NetworkAction to remove existing suggestions for the
 * configurations' FQDNs. It then wraps each configuration with the carrier's active subscription
 * IDs, checks the carrier-merged rules and submits the batch as ADD_PASSPOINT_SUGGESTIONS through
 * BridgeSingleton's apiLoader. AddSuggestionsCallback handles the result asynchronously on the
 * context's handler and receives this task so it can read its label.
 */
package unnamed;

import android.net.wifi.hotspot2.PasspointConfiguration;

import java.util.Iterator;

/**
 * Suggests the given Passpoint configurations to AutoWifi, after removing existing suggestions
 * for their FQDNs.
 */
public final class AddHs2SuggestionsTask implements VpnAction {

  private final ImmutableSet configs;
  public final String label;

  public AddHs2SuggestionsTask(ImmutableSet configs, String label) {
    this.configs = configs;
    this.label = label;
  }

  @Override
  public final void apply(VcnContext a2) {
    // An empty set returns before anything else, so not even a removal request is sent.
    if (configs.isEmpty()) {
      return;
    }

    Hs2Provisioner sunspotController = Hs2Provisioner.getInstance();
    // Any provisioning state other than the success code stops here, before existing suggestions
    // are touched.
    if (!sunspotController.isHs2Provisioned(a2.context)) {
      return;
    }

    // Removal is keyed by FQDN and requested before the add. Two configurations with the same FQDN
    // produce one removal entry, because dedupeFqdns builds a set.
    RemovalRequestBuilder removalSettings = new RemovalRequestBuilder();
    removalSettings.setFqdns(VpnUtil.dedupeFqdns(configs));
    Hs2NetworkAction.removeSuggestions(a2, removalSettings.build());

    CarrierConfiguration carrierConfiguration = a2.carrier;
    // With no carrier configuration, every suggestion is built with an empty set of active
    // subscription IDs.
    ImmutableSet activeSubIds =
        carrierConfiguration == null ? ImmutableSet.of() : carrierConfiguration.activeSubIds;

    ImmutableSet.Builder hs2Builder = new ImmutableSet.Builder();
    Iterator configIterator = configs.iterator();
    while (configIterator.hasNext()) {
      PasspointConfiguration config = (PasspointConfiguration) configIterator.next();
      hs2Builder.add(new PasspointSuggestion(config, activeSubIds));
    }
    ImmutableSet hs2s = hs2Builder.build();

    InMemoryLogs.logWithTag(
        "AddHs2Suggestions",
        "[%s] Attempting to suggest %d passpoint configs",
        label,
        hs2s.size());

    try {
      BridgeSingleton wifiHotspotManager = BridgeSingleton.getInstance();
      Hs2SuggestionConfig wifiSuggestions = new Hs2SuggestionConfig();
      ConfigHolder configHolder =
          new ConfigHolder(wifiSuggestions, hs2s);
      SuggestionConfig suggestionConfig = (SuggestionConfig) configHolder.target;

      // A carrier-merged config must also be metered. This check and the per-suggestion check
      // below both throw IllegalArgumentException, which the catch turns into logging instead of a
      // submission.
      if (suggestionConfig.carrierMerged && !suggestionConfig.metered)
              throw new IllegalArgumentException("Merged suggestions should be metered");

      Iterator suggestionIterator = ((ImmutableSet) configHolder.secondary).iterator();
      while (suggestionIterator.hasNext()) {
        PasspointSuggestion suggestion = (PasspointSuggestion) suggestionIterator.next();
        // In carrier-merged mode, the first suggestion without a subscription ID aborts the whole
        // batch, and the message names its FQDN.
        if (suggestionConfig.carrierMerged && !suggestion.hasSubId()) {
          throw new IllegalArgumentException(
                String.format(
                    "Invalid config for fqdn: %s, merged suggestions should be associated"
                        + " with subId",
                    suggestion.config.getHomeSp().getFqdn()));
        }
      }
      // The callback gets the same hs2s set that was submitted and runs on the context's handler.
      FlashTransitions.addListener(
            ((AutoWifiService) wifiHotspotManager.apiLoader).submit(
                PasspointAction.ADD_PASSPOINT_SUGGESTIONS, configHolder),
            new AddSuggestionsCallback(this, a2, hs2s),
            a2.handler);
    } catch (IllegalArgumentException ex) {
      InMemoryLogs.logWithTag(
          "AddHs2Suggestions", "[%s] AutoWifi threw Exception, see logcat", label);
      GcsLog.logWarningWithThrowable(ex, "[%s] AutoWifi threw Exception!", label);
    }
  }

}
