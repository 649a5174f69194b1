package unnamed;

import android.net.wifi.WifiNetworkSuggestion;

import java.util.Iterator;

public final class FilterSuggestionsCallable extends WifiTask {
    public FilterSuggestionsCallable(final AutoWifiController controller, final SuggestionFilter suggestionFilter) {
        super(controller, suggestionFilter);
    }

    @Override
    public final Object call() {
        AutoWifiHelper.ensureInstance();
        final FrozenList passpointSuggestions = AutoWifiHelper.getPasspointSuggestions(this.manager);
        if (passpointSuggestions.isEmpty()) {
            return FrozenLists.EMPTY;
        }
        final SuggestionFilter suggestionFilter = (SuggestionFilter) this.arg;
        FrozenList selected;
        // With all set every suggestion is removed; otherwise only those whose home FQDN is in the
        // filter.
        if (suggestionFilter.all) {
            selected = passpointSuggestions;
        }
        else {
            final Object filter = suggestionFilter.filter;
            final FrozenListBuilder builder = new FrozenListBuilder();
            final Iterator<WifiNetworkSuggestion> iterator = passpointSuggestions.readOnlyIterator();
            while (iterator.hasNext()) {
                final WifiNetworkSuggestion suggestion = iterator.next();
                if (((FrozenList) filter).contains(suggestion.getPasspointConfig().getHomeSp().getFqdn())) {
                    builder.add(suggestion);
                }
            }
            selected = builder.build();
        }
        if (selected.isEmpty()) {
            return FrozenLists.EMPTY;
        }
        AutoWifiHelper.ensureInstance();
        AutoWifiHelper.removeSuggestions(this.manager, selected.toList());
        // Removing every suggestion clears the config and asks for callbacks to be unregistered.
        if (passpointSuggestions.size() == selected.size()) {
            this.manager.suggestionConfig = null;
            this.manager.taskRunner.dispatch(WifiEvent.MAYBE_UNREGISTER_CALLBACKS);
        }
        final FrozenListBuilder configs = new FrozenListBuilder();
        final Iterator<WifiNetworkSuggestion> iterator2 = selected.readOnlyIterator();
        while (iterator2.hasNext()) {
            configs.add(iterator2.next().getPasspointConfig());
        }
        // Returns the passpoint configs of exactly the removed suggestions.
        return configs.build();
    }
}
