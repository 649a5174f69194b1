/*
 * Removes a chosen subset of the app's passpoint suggestions and returns the passpoint
 * configurations that were removed. The SuggestionFilter either selects every suggestion or gives
 * a collection of home-provider FQDNs to match. If the removal takes every suggestion, the
 * manager's suggestionConfig is cleared and MAYBE_UNREGISTER_CALLBACKS is dispatched.
 */
package unnamed;

import android.net.wifi.WifiNetworkSuggestion;

import java.util.Iterator;

public final class FilterSuggestionsCallable extends WifiTask {
    public FilterSuggestionsCallable(final WifiSuggestionManager controller, final SuggestionFilter suggestionFilter) {
        super(controller, suggestionFilter);
    }

    @Override
    public final Object call() {
        AutoWifiHelper.ensureInstance();
        final ImmutableSet passpointSuggestions = AutoWifiHelper.getPasspointSuggestions(this.manager);
        if (passpointSuggestions.isEmpty()) {
            return ImmutableList.of();
        }
        final SuggestionFilter suggestionFilter = (SuggestionFilter) this.arg;
        ImmutableSet selected;
        // A suggestion is kept when its home-SP FQDN is contained in the filter collection.
        if (suggestionFilter.all) {
            selected = passpointSuggestions;
        }
        else {
            final Object filter = suggestionFilter.filter;
            final ImmutableSet.Builder builder = new ImmutableSet.Builder();
            final Iterator<WifiNetworkSuggestion> iterator = passpointSuggestions.iterator();
            while (iterator.hasNext()) {
                final WifiNetworkSuggestion suggestion = iterator.next();
                if (((ImmutableCollection) filter).contains(suggestion.getPasspointConfig().getHomeSp().getFqdn())) {
                    builder.add(suggestion);
                }
            }
            selected = builder.build();
        }
        // When nothing matches, nothing is removed and an empty list is returned.
        if (selected.isEmpty()) {
            return ImmutableList.of();
        }
        AutoWifiHelper.ensureInstance();
        AutoWifiHelper.removeSuggestions(this.manager, selected.asList());
        // selected is a subset, so equal sizes mean every suggestion was removed. With 3 present
        // and 3 selected the config is cleared; with 3 present and 2 selected it is kept.
        if (passpointSuggestions.size() == selected.size()) {
            this.manager.suggestionConfig = null;
            this.manager.taskRunner.dispatch(WifiEvent.MAYBE_UNREGISTER_CALLBACKS);
        }
        final ImmutableList.Builder configs = new ImmutableList.Builder();
        final Iterator<WifiNetworkSuggestion> iterator2 = selected.iterator();
        while (iterator2.hasNext()) {
            configs.add(iterator2.next().getPasspointConfig());
        }
        return configs.build();
    }
}
