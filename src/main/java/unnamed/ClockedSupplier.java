/*
 * Asks the scheduler source on each get and falls back to the executor source only when it gives
 * null. The executor source is not queried otherwise.
 */
package unnamed;

/**
 * Supplies what the timing of the app's work runs on: the scheduler when one is bound, or else
 * the executor.
 */
public final class ClockedSupplier implements ConfigSource {
    private final ConfigSource logger;
    private final ConfigSource scheduler;
    private final ConfigSource executor;

    public ClockedSupplier(ConfigSource logger, ConfigSource scheduler, ConfigSource executor) {
        this.logger = logger;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final Object get() {
        Object value = scheduler.get();
        return value != null ? value : executor.get();
    }
}
