/*
 * Wraps a DeferrableExecutor so that a scheduled flush can run as a plain Runnable. Running it
 * does nothing but call enable on the executor, and the effect of that call, such as releasing
 * held tasks, belongs to DeferrableExecutor.
 */
package unnamed;

/**
 * The timed flush of a DeferrableExecutor: when it runs, the executor is enabled and its held
 * tasks go to the delegate. Kind 5 is the flush scheduled with the first held task, kind 6 the
 * one scheduled once the app comes to the foreground.
 */
public final class DeferredFlushRunnable implements Runnable {
    private final DeferrableExecutor executor;

    public DeferredFlushRunnable(DeferrableExecutor executor, int kind) {
        this.executor = executor;
    }

    @Override
    public void run() {
        executor.enable();
    }
}
