/*
 * Reads three settings once, at construction; later preference changes do not reach an existing
 * instance.
 */
package unnamed;

/**
 * The suggestion settings of Passpoint networks, read from the core library's preferences: a
 * carrier-merged network is also metered.
 */
public final class Hs2SuggestionConfig extends SettingsSource {
    private final boolean untrusted;

    public Hs2SuggestionConfig() {
        this.carrierMerged = GcsPrefs.isMerWifiForSunspot();
        // Metered is not read on its own: it always equals carrierMerged.
        this.metered = this.carrierMerged;
        this.untrusted = (Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get();
    }

    @Override
    public final boolean isCarrierMerged() {
        return carrierMerged;
    }

    @Override
    public final boolean isMetered() {
        return metered;
    }

    @Override
    public final boolean isUntrusted() {
        return untrusted;
    }
}
