/*
 * Turns a set of Passpoint configurations into Wi-Fi network suggestions and adds them one at a
 * time, returning each suggestion's status. call() first reconciles the manager's shared
 * suggestionConfig with the requested one, removing all suggestions when any flag changes. It then
 * builds every suggestion from that shared config and registers listeners before adding them.
 */
package unnamed;

import android.net.wifi.WifiNetworkSuggestion;
import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.util.Collection$_EL;

import java.util.Iterator;

public final class PasspointSuggestionsTask extends WifiTask {
    /**
     * Sets the untrusted and metered flags from the settings and a new PasspointConfiguration made
     * from config. suggestionConfig must be a SuggestionSettings, or the cast fails.
     */
    private static WifiNetworkSuggestion.Builder createSuggestionBuilder(SuggestionConfig suggestionConfig, PasspointConfiguration config) {
        WifiNetworkSuggestion.Builder wifiSuggestionBuilder = new WifiNetworkSuggestion.Builder();
        SuggestionSettings settings = (SuggestionSettings) suggestionConfig;
        wifiSuggestionBuilder = wifiSuggestionBuilder.setUntrusted(settings.untrusted).setIsMetered(settings.metered).setPasspointConfig(new PasspointConfiguration(config));
        // MAC randomization setting 1 is applied only when the platform supports advanced
        // suggestions and flag A is on.
        if (PlatformSupport.supportsAdvancedSuggestions() && NetworkFlagsHolder.INSTANCE.get().isEnabledA()) {
            wifiSuggestionBuilder.setMacRandomizationSetting(1);
        }
        return wifiSuggestionBuilder;
    }

    public PasspointSuggestionsTask(WifiSuggestionManager manager, ConfigHolder arg) {
        super(manager, arg);
    }

    @Override
    public final Object call() {
        // arg carries the requested SuggestionConfig in target and an ImmutableSet of
        // PasspointSuggestion in secondary.
        ConfigHolder configHolder = (ConfigHolder) arg;
        Object newSuggestionConfig = configHolder.target;
        SuggestionConfig currentSuggestionConfig = manager.suggestionConfig;
        // With no current config, a SuggestionSettings snapshot of the request is stored and no
        // suggestions are removed.
        if (currentSuggestionConfig == null) {
            manager.suggestionConfig = new SuggestionSettings((SuggestionConfig) newSuggestionConfig);
        } else {
            SuggestionSettings newSettings = (SuggestionSettings) newSuggestionConfig;
            SuggestionSettings currentSettings = (SuggestionSettings) currentSuggestionConfig;
            // A difference in any of the three flags replaces the config and removes all
            // suggestions before new ones are built. Equal flags keep the stored snapshot.
            if (newSettings.carrierMerged != currentSettings.carrierMerged || newSettings.metered != currentSettings.metered || newSettings.untrusted != currentSettings.untrusted) {
                manager.suggestionConfig = new SuggestionSettings((SuggestionConfig) newSuggestionConfig);
                AutoWifiHelper.ensureInstance();
                AutoWifiHelper.removeAllSuggestions(manager);
            }
        }
        ImmutableSet passpointConfigurations = (ImmutableSet) configHolder.secondary;
        ImmutableSet.Builder builder = new ImmutableSet.Builder();
        Iterator it = passpointConfigurations.iterator();
        while (it.hasNext()) {
            PasspointSuggestion auxConfig = (PasspointSuggestion) it.next();
            SuggestionConfig suggestionConfig = manager.suggestionConfig;
            PasspointConfiguration config = auxConfig.config;
            ImmutableSet rw = auxConfig.subscriptionIds;
            // A config with no subscription IDs yields one suggestion, otherwise one per ID, each
            // also carrying carrierMerged. Example: one config with IDs {3, 5} and one with none
            // give three suggestions.
            if (rw.isEmpty()) {
                rw = ImmutableSet.of(createSuggestionBuilder(suggestionConfig, config).build());
            } else {
                ImmutableSet.Builder suggestionBuilder = new ImmutableSet.Builder();
                Iterator it2 = rw.iterator();
                while (it2.hasNext()) {
                    int subscriptionId = (Integer) it2.next();
                    WifiNetworkSuggestion.Builder wifiSuggestionBuilder = createSuggestionBuilder(suggestionConfig, config).setSubscriptionId(subscriptionId)
                            .setCarrierMerged(((SuggestionSettings) suggestionConfig).carrierMerged);
                    suggestionBuilder.add(wifiSuggestionBuilder.build());
                }
                rw = suggestionBuilder.build();
            }
            builder.addAll(rw);
        }
        ImmutableSet suggestions = builder.build();
        // An empty result returns an empty map before any listener is registered.
        if (suggestions.isEmpty()) {
            return ImmutableMap.of();
        }
        manager.registerListeners();
        ImmutableMap.Builder suggestionStatusBuilder = ImmutableMap.builder();
        // SwitchConsumer kind 0 adds each suggestion on its own and puts its status into the map
        // builder, keyed by that suggestion.
        Collection$_EL.forEach(suggestions, new SwitchConsumer((WifiTask) this, (Object) suggestionStatusBuilder, 0));
        return suggestionStatusBuilder.build();
    }
}
