/*
 * Declares the boolean onboarding_enabled flag in the gcs_phenotype_prefs store, with a default of
 * true.
 */
package unnamed;

/**
 * Onboarding notification flag under the "Chell__" prefix.
 */
public final class OnboardingFlags {
    private static final PhenotypeFlagFactory prefs =
            new PhenotypeFlagFactory("gcs_phenotype_prefs").withPrefix("Chell__");

    public static final Flag onboardingEnabled = prefs.booleanFlag("onboarding_enabled", true);

    private OnboardingFlags() {
    }
}
