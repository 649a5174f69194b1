/*
 * Declares one integer flag from a prefixed preference store, read through the Flag API by
 * whatever code compares network scores.
 */
package unnamed;

/**
 * Network score threshold under the "Chell__" prefix: a network must score above it.
 */
public final class Thresholds {
    private static final PhenotypeFlagFactory prefs =
            new PhenotypeFlagFactory("gcs_phenotype_prefs").withPrefix("Chell__");

    /**
     * Falls back to 50 when no stored value exists.
     */
    public static final Flag scoreThreshold = prefs.intFlag("score_threshold", 50);

    private Thresholds() {
    }
}
