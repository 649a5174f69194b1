/*
 * Allows a single cleanup per loader. isEnabled asks whether the root directory record is present,
 * and runCleanup submits the load task to the loader's executor only for the first caller.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One run of the app's cache cleanup: enabled when a cache directory is configured, it starts the
 * loader's cleanup at most once.
 */
public final class CacheSession {
    public final CacheLoader loader;
    /** Gives the {@link CleanupSettings}. */
    public final ConfigSource settingsProvider;
    /** Gives the {@link CleanupTarget}. */
    public final ConfigSource targetProvider;
    public final AtomicBoolean cleanupStarted = new AtomicBoolean();

    public CacheSession(CacheLoader loader, ConfigSource settingsProvider, ConfigSource targetProvider) {
        this.loader = loader;
        this.settingsProvider = settingsProvider;
        this.targetProvider = targetProvider;
    }

    public boolean isEnabled() {
        // The provider must give a ConfigRecord, or the cast throws.
        return ((ConfigRecord) loader.rootDirectoryProvider.get()).isPresent();
    }

    /**
     * Runs the loader's cleanup (which reports the given cleanup event) on its executor, unless it
     * already ran.
     */
    public ListenableFuture runCleanup(int eventType, CleanupTarget target, Object cleanupSpec) {
        // getAndSet claims the flag atomically, so of two concurrent callers exactly one submits
        // the task; every later call gets the already-done NULL future.
        if (!loader.cleanupPending.getAndSet(false)) {
            return ImmediateFuture.NULL;
        }
        return FlashTransitions.submitAsync(new CacheLoadTask(loader, 1), loader.executor);
    }
}
