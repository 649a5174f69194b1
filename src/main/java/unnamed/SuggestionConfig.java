/*
 * Leaves the three answers to subclasses; the two public flags are plain fields that the getters
 * need not read.
 */
package unnamed;

/**
 * How Wi-Fi suggestions are made: whether they are carrier-merged, metered and untrusted.
 */
public abstract class SuggestionConfig {
    public boolean carrierMerged;
    public boolean metered;

    public abstract boolean isCarrierMerged();

    public abstract boolean isMetered();

    public abstract boolean isUntrusted();
}
