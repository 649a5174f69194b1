/*
 * Reads the executor from state on every call and returns it cast or wrapped according to kind.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Supplies an executor made from the state's: kind 1 gives it as a listening executor service,
 * kind 0 as a plain Executor.
 */
public final class StatusSupplier implements ConfigSource {
    private final ConfigSource state;
    private final ConfigSource options;
    private final ConfigSource binder;
    private final int kind;

    public StatusSupplier(ConfigSource state, ConfigSource options, ConfigSource binder, int kind) {
        this.state = state;
        this.options = options;
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Object executor = state.get();
        switch (kind) {
            case 1:
                // Kind 1 needs an ExecutorService, because the cast throws ClassCastException
                // otherwise. The result is what FlashTransitions.listeningDecorator returns.
                return FlashTransitions.listeningDecorator((ExecutorService) executor);
            default:
                // Every kind other than 1 returns the same object as a plain Executor.
                return (Executor) executor;
        }
    }
}
