/*
 * Holds the source that yields the storage; the constructor only keeps it, and nothing is fetched
 * here.
 */
package unnamed;

/** Initializes a storage by getting it from its provider once (see {@link CacheLoadTask}, kind 3). */
public final class StorageInitializer {
    public final ConfigSource storageProvider;

    public StorageInitializer(ConfigSource storageProvider) {
        this.storageProvider = storageProvider;
    }
}
