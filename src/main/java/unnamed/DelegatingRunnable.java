/*
 * Completion listener for one attempt's chain future. If reading the finished value throws, the
 * AttemptResult follows the chain future as is. Otherwise the value goes into the scheduler's
 * resultFuture, which the AttemptResult then follows.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
    public final SettableFuture future;
    public final AttemptResult result;
    public final AttemptScheduler owner;

    @Override
    public final void run() {
        AttemptResult outer = result;
        SettableFuture inner = future;
        Object resolved;
        try {
            resolved = FlashTransitions.getDoneValue(inner);
        } catch (Throwable throwable) {
            outer.setFuture(inner);
            return;
        }
        AttemptScheduler scheduler = owner;
        scheduler.resultFuture.set(resolved);
        outer.setFuture(scheduler.resultFuture);
    }

    public DelegatingRunnable(AttemptScheduler owner, SettableFuture future, AttemptResult result) {
        this.owner = owner;
        this.future = future;
        this.result = result;
    }
}
