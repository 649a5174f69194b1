/*
 * Reads one boolean flag, api_enabled, from phenotype_prefs under the Auth__ prefix, defaulting to
 * false. The flag object is created once, when the class loads.
 */
package unnamed;

/**
 * Flags of the sign-in client under the "Auth__" prefix.
 */
public final class AuthFeatureFlags {
    private static final PhenotypeFlagFactory flagFactory =
            new PhenotypeFlagFactory("phenotype_prefs").withPrefix("Auth__");
    private static final Flag apiEnabled = flagFactory.booleanFlag("api_enabled", false);

    private AuthFeatureFlags() {
    }

    public static boolean isApiEnabled() {
        return (Boolean) apiEnabled.get();
    }
}
