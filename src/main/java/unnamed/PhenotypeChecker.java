/*
 * Gets a PhenotypeClient for the stored context and has it commit the stored package's
 * configuration into the stored prefs file, returning whether that commit succeeded.
 */
package unnamed;

import android.content.Context;

/**
 * Commits a package's Phenotype configuration for an account into the SharedPreferences file the
 * package's flags read.
 */
public final class PhenotypeChecker {
    private final Object logger;
    private final String packageName;
    private final String prefsName;
    private final Context context;

    public PhenotypeChecker(Object logger, String packageName, String prefsName, Context context) {
        this.logger = logger;
        this.packageName = packageName;
        this.prefsName = prefsName;
        this.context = context;
    }

    public boolean isEligible(String accountName) {
        // PhenotypeClient.get runs Flag.init on every call.
        return PhenotypeClient.get(context).commitTo(packageName, prefsName);
    }
}
