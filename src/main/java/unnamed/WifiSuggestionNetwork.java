/*
 * Exposes a WifiNetworkSuggestion as a SuggestionConfig by reading the suggestion's
 * carrier-merged, untrusted and metered flags.
 */
package unnamed;

import android.net.wifi.WifiNetworkSuggestion;

final class WifiSuggestionNetwork extends SuggestionConfig {
    final WifiNetworkSuggestion suggestion;

    public WifiSuggestionNetwork(final WifiNetworkSuggestion suggestion) {
        super();
        this.suggestion = suggestion;
    }

    @Override
    public final boolean isCarrierMerged() {
        // When isAtLeastS() is false this returns false without calling isCarrierMerged on the
        // suggestion.
        return BuildInfo2.isAtLeastS() && this.suggestion.isCarrierMerged();
    }

    /**
     * Returns the suggestion's untrusted flag.
     */
    @Override
    public final boolean isUntrusted() {
        return this.suggestion.isUntrusted();
    }

    @Override
    public final boolean isMetered() {
        return this.suggestion.isMetered();
    }
}
