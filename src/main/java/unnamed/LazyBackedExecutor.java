package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs tasks on an executor that is made only when first needed, when the config turns it on;
 * otherwise on the fallback executor.
 */
public final class LazyBackedExecutor implements Executor {
    private final Holder lazyExecutor;
    private final ConfigRecord enabled;
    private final Executor fallback;

    public LazyBackedExecutor(Holder lazyExecutor, ConfigRecord enabled, Executor fallback) {
        this.lazyExecutor = lazyExecutor;
        this.enabled = enabled;
        this.fallback = fallback;
    }

    @Override
    public void execute(Runnable command) {
        // The config is read on every call, and the holder is asked only when the config is on, so
        // a config that is off never builds the lazy executor; false is passed to or as the
        // default.
        Executor target = ((Boolean) enabled.or(false)).booleanValue() ? (Executor) lazyExecutor.get() : fallback;
        target.execute(command);
    }
}
