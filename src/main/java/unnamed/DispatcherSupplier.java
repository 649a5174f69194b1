/*
 * A config source built from nine other sources and a kind; get answers with the value of the
 * executor source.
 */
package unnamed;

/**
 * Supplies the dispatcher of the app's background work: the executor it is given. The other
 * parts (lifecycle, clock, timer, registry, reporter, cache, transmitter, handler) are the ones it
 * works with.
 */
public final class DispatcherSupplier implements ConfigSource {
    private final ConfigSource lifecycle;
    private final ConfigSource executor;
    private final ConfigSource clock;
    private final ConfigSource timer;
    private final ConfigSource registry;
    private final ConfigSource reporter;
    private final ConfigSource cache;
    private final ConfigSource transmitter;
    private final ConfigSource handler;
    private final int kind;

    public DispatcherSupplier(ConfigSource lifecycle, ConfigSource executor, ConfigSource clock, ConfigSource timer,
            ConfigSource registry, ConfigSource reporter, ConfigSource cache, ConfigSource transmitter,
            ConfigSource handler, int kind, Object unused) {
        this.lifecycle = lifecycle;
        this.executor = executor;
        this.clock = clock;
        this.timer = timer;
        this.registry = registry;
        this.reporter = reporter;
        this.cache = cache;
        this.transmitter = transmitter;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The executor source is asked again on every get, so whether the result is shared or
        // fresh is up to that source.
        return executor.get();
    }
}
