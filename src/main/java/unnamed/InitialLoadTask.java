/*
 * Builds the asynchronous chain for a store's first load from the store's provider and listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The first load of a {@link DataStore}: reads the stored value and runs the store's init steps
 * (its listeners) over it in the order they were added; a value the steps changed is written back.
 * The store counts as initialized once this succeeds.
 */
public final class InitialLoadTask implements AsyncCallable {
    private final DataStore store;

    public InitialLoadTask(DataStore store) {
        this.store = store;
    }

    @Override
    public ListenableFuture call() {
        List steps;
        synchronized (store.listenerLock) {
            // The listeners are copied under the store's lock, so any added during the load are
            // not run by it.
            steps = new ArrayList(store.listeners);
        }
        return FutureTransforms.transformAsync(store.provider.read(), stored -> {
            ListenableFuture value = FlashTransitions.immediateFuture(stored);
            for (Object step : steps) {
                // Each step runs on the direct executor after the one before it, wrapped for
                // tracing; a failed step fails the whole chain.
                value = FutureTransforms.transformAsync(value, TraceWrappers.wrapFunction((AsyncFunction) step), DirectExecutor.INSTANCE);
            }
            // Writes back only when equals finds a change: if the steps leave value A as A, A is
            // returned with no write.
            return FutureTransforms.transformAsync(value, initialized -> Objects.equals(initialized, stored)
                    ? FlashTransitions.immediateFuture(initialized)
                    : store.provider.write(initialized), DirectExecutor.INSTANCE);
        }, DirectExecutor.INSTANCE);
    }
}
