/*
 * Calls PhenotypeClient.commitTo with the fixed PACKAGE_NAME and its own prefs file and returns
 * that commit's result.
 */
package unnamed;

import android.content.Context;

/**
 * Commits the core library's Phenotype configuration into the SharedPreferences file its flags
 * read.
 */
public final class PhenotypeStore {
    static final String PACKAGE_NAME = "com.google.android.libraries.vpn.gcs.core";
    private final Object logger;
    private final PhenotypeClient client;
    private final String prefsName;
    private final Context context;

    public PhenotypeStore(Object logger, PhenotypeClient client, String prefsName, Context context) {
        this.logger = logger;
        this.client = client;
        this.prefsName = prefsName;
        this.context = context;
    }

    public boolean commit(String accountName) {
        // The client is injected, so no Flag.init runs here as it does through
        // PhenotypeClient.get; flags are invalidated only when the commit succeeds.
        return client.commitTo(PACKAGE_NAME, prefsName);
    }
}
