/*
 * Immutable wrapper that gives one Executor its own type, set once at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Names the executor that a deferred step hops to before it runs.
 */
public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
