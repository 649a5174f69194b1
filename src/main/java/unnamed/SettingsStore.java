/*
 * Forwards the registration and unregistration of a config package to a client fetched once at
 * construction. The client's Task is returned unchanged, so callers can wait on it or chain it.
 */
package unnamed;

import android.content.Context;

/**
 * Registers the Wi-Fi suggestion settings' config packages with the Phenotype service.
 */
public final class SettingsStore {
    private final PhenotypeClient client;

    public SettingsStore(Context context) {
        this.client = PhenotypeClient.get(context);
    }

    public Task register(String packageName, int version, String[] logSources, byte[] experimentToken) {
        return client.register(packageName, version, logSources, experimentToken);
    }

    public Task unregister(String packageName) {
        return client.unregister(packageName);
    }
}
