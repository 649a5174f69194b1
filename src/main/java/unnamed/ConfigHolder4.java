/*
 * Holds what loading the settings needs: the context, the file path, and sources for the storage,
 * the executor and the sync. readSharedConfig reads the file fresh through a new storage object on
 * each call. cachedConfig holds a copy that ConfigHolderCallback clears under LOCK after a
 * successful sync.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * The shared-storage settings of the Phenotype client: read from the file at path by the storage
 * the parser provider gives, and brought up to date by the future the sync supplier starts, on the
 * executor the executor supplier gives. A direct-boot read caches them here.
 */
public final class ConfigHolder4 {
    /** Guards the first read of the cached settings. */
    public static final Object LOCK = new Object();
    public final Context context;
    public final Uri path;
    public final ValueSource parserProvider;
    public final ValueSource executorSupplier;
    public final ValueSource syncSupplier;
    /**
     * Volatile, so a clear made under LOCK on one thread is seen by readers on other threads.
     */
    public volatile ConfigSnapshot cachedConfig;

    public ConfigHolder4(Context context, Uri path, ValueSource parserProvider, ValueSource executorSupplier,
            ValueSource syncSupplier) {
        this.context = context;
        this.path = path;
        this.parserProvider = parserProvider;
        this.executorSupplier = executorSupplier;
        this.syncSupplier = syncSupplier;
    }

    /** The settings as the file holds them now; the defaults when it cannot be read. */
    public ConfigSnapshot readSharedConfig() {
        try {
            // The provider is asked for a new storage object on every call and cast to
            // ProtoFileStorage, so it must supply that type.
            return (ConfigSnapshot) ((ProtoFileStorage) parserProvider.create())
                    .parse(path, ProtoRequestOptions.forMessage(ConfigSnapshot.DEFAULT));
        } catch (IOException e) {
            // Only an IOException falls back to the defaults; any other exception reaches the
            // caller.
            return ConfigSnapshot.DEFAULT;
        }
    }
}
