/*
 * Callback on the settings sync future. onSuccess ignores the result value and clears
 * holder.cachedConfig under the same LOCK that guards the first read.
 */
package unnamed;

import android.util.Log;

/**
 * Told the outcome of a sync of the shared-storage settings: on success the cached settings are
 * dropped, so the next read takes the synced file; a failure is logged. Kind 3 is the only kind.
 */
public final class ConfigHolderCallback implements FutureCallback {
    private final ConfigHolder4 holder;
    private final int kind;

    public ConfigHolderCallback(ConfigHolder4 holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        synchronized (ConfigHolder4.LOCK) {
            // Clearing the cache rather than storing the result means the next reader rebuilds it
            // from the file.
            holder.cachedConfig = null;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The failure is only logged under the ConfigHolder tag, and any cached settings stay in
        // place.
        Log.w("ConfigHolder", "Failed to sync the shared flag storage settings", throwable);
    }
}
