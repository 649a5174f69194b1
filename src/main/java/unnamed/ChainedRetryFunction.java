/*
 * Fallback for a failed chained attempt: ignores the failure and calls owner.tryAttempt with the
 * generation it was built with.
 */
package unnamed;

public final class ChainedRetryFunction implements AsyncFunction {
    public final AttemptScheduler owner;
    public final int attempt;

    @Override
    public final ListenableFuture apply(Object throwable) {
        return owner.tryAttempt(attempt);
    }

    public ChainedRetryFunction(AttemptScheduler owner, int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }
}
