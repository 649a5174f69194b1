/*
 * Runs one read-modify-write of a data store as a chain of futures: it waits for the
 * initialization future, reads the current value through the store's provider, runs the update
 * step on the given executor, and writes back only a changed value. The outer transforms use the
 * direct executor, so only the update step runs on the caller's executor.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * One update of a {@link DataStore} (kind 2): once the store's initialization (initialized)
 * succeeded, reads the stored value, applies the update step to it on the executor and writes the
 * result back when it differs; the future gives the value stored afterwards.
 */
public final class UpdateTask implements AsyncCallable {
    private final int kind;
    private final DataStore store;
    private final ListenableFuture initialized;
    private final AsyncFunction updateStep;
    private final Executor executor;

    public UpdateTask(DataStore store, ListenableFuture initialized, AsyncFunction updateStep, Executor executor, int kind) {
        this.kind = kind;
        this.store = store;
        this.initialized = initialized;
        this.updateStep = updateStep;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture call() {
        // Any kind but 2 throws when the task is called, before any future is chained.
        if (kind != 2) {
            throw new IllegalStateException("Unknown update kind: " + kind);
        }
        return FutureTransforms.transformAsync(initialized, ignored ->
                FutureTransforms.transformAsync(store.provider.read(), current -> {
                    ListenableFuture updated = FutureTransforms.transformAsync(
                            FlashTransitions.immediateFuture(current), updateStep, executor);
                    // Objects.equals treats two nulls as equal, so an unchanged value, null
                    // included, is returned without a write; e.g. a step that turns 5 into 5 skips
                    // the write, while one that turns 5 into 6 writes 6.
                    return FutureTransforms.transformAsync(updated, value -> Objects.equals(value, current)
                            ? FlashTransitions.immediateFuture(value)
                            : store.provider.write(value), DirectExecutor.INSTANCE);
                }, DirectExecutor.INSTANCE), DirectExecutor.INSTANCE);
    }
}
