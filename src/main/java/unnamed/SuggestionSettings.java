/*
 * Immutable snapshot of a SuggestionConfig's metered, untrusted and carrier-merged flags, which
 * the tasks compare and apply.
 */
package unnamed;

public final class SuggestionSettings extends SuggestionConfig {
    public final boolean carrierMerged;
    public final boolean metered;
    public final boolean untrusted;

    @Override
    public final boolean isCarrierMerged() {
        return this.carrierMerged;
    }

    @Override
    public final boolean isMetered() {
        return this.metered;
    }

    @Override
    public final boolean isUntrusted() {
        return this.untrusted;
    }

    public SuggestionSettings(SuggestionConfig config) {
        this.metered = config.isMetered();
        this.untrusted = config.isUntrusted();
        // carrierMerged is kept only where advanced suggestions are supported. Elsewhere a true
        // input is stored as false.
        this.carrierMerged = PlatformSupport.supportsAdvancedSuggestions() ? config.isCarrierMerged() : false;
    }
}
