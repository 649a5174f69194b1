/*
 * Bundles the inputs that a cleanup task reads, so one instance can be shared by every session
 * that may start the cleanup.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What a cache cleanup needs: where the cache lives and which key marks it valid, the cleanup
 * settings, where to report, the executor to run on, and whether a cleanup is still to be done.
 */
public final class CacheLoader {
    public final ConfigSource rootDirectoryProvider;
    public final ConfigSource cacheKeyProvider;
    public final ConfigSource settingsProvider;
    public final DataPlaneSignals signals;
    public final Executor executor;
    /**
     * Starts true and is cleared by the first session that claims the cleanup, so with a shared
     * loader the cleanup runs at most once across all sessions.
     */
    public final AtomicBoolean cleanupPending = new AtomicBoolean(true);

    public CacheLoader(ConfigSource rootDirectoryProvider, ConfigSource cacheKeyProvider,
            ConfigSource settingsProvider, DataPlaneSignals signals, Executor executor) {
        this.rootDirectoryProvider = rootDirectoryProvider;
        this.cacheKeyProvider = cacheKeyProvider;
        this.settingsProvider = settingsProvider;
        this.signals = signals;
        this.executor = executor;
    }
}
