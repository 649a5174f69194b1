/*
 * Gathers at construction what metric sampling needs: the context, the executor, a lazy rate-limit
 * value, the holder, the enabled flag, the monitor record, and a persistent rate limiter. No
 * method here reads these fields, so the code that uses this loader decides how they are used.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Loads the sampling configuration of a metric: the rate limit its value provider gives, read
 * lazily, and the persistent record of when each key was last sampled.
 */
public final class ConfigurationLoader {
    public static final Object defaultValue = DefaultValue.INSTANCE;
    public final Context context;
    public final Executor executor;
    public final LazyValue lazyValue;
    public final Holder holder;
    public final boolean enabled;
    public final ConfigRecord monitor;
    public final PersistentRateLimiting rateLimiter;

    public ConfigurationLoader(Context context, Executor executor, ValueProvider valueProvider, Holder holder,
            boolean enabled, ConfigRecord monitor, ConfigSource storageProvider) {
        this.context = context;
        this.executor = executor;
        // The method reference binds valueProvider right away, so a null provider throws
        // NullPointerException at construction, while its get runs only when the reference is
        // called.
        this.lazyValue = new LazyValue(valueProvider::get, new Cache());
        this.holder = holder;
        this.enabled = enabled;
        this.monitor = monitor;
        // The rate limiter is made once here, so every check through this loader shares the same
        // instance.
        this.rateLimiter = new PersistentRateLimiting(context, storageProvider);
    }
}
