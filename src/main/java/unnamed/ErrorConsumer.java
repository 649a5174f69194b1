/*
 * Pairs a future with a kind tag. Only kind 4 has behaviour, so run fails fast for any other tag
 * rather than doing nothing.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Runs when a scheduled task's result is done; kind 4 then cancels the scheduler's own future
 * (without interrupting), so a result finished early, such as by cancellation, stops the timer.
 */
public final class ErrorConsumer implements Runnable {
    private final Future future;
    private final int kind;

    public ErrorConsumer(Future future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 4) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // Passing false leaves a task that is already running uninterrupted.
        future.cancel(false);
    }
}
