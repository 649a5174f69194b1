/*
 * Carries the owning scheduler and the generation number so callers can tell attempts apart.
 * setFuture is public here and passes straight to the base class.
 */
package unnamed;

/**
 * The future handed out for one attempt of an AttemptScheduler, tagged with the generation it
 * belongs to; it takes the outcome of that attempt's chain.
 */
public final class AttemptResult extends AbstractFutureBase {
    public final AttemptScheduler owner;
    public final int generation;

    public AttemptResult(AttemptScheduler owner, int generation) {
        this.owner = owner;
        this.generation = generation;
    }

    @Override
    public boolean setFuture(ListenableFuture future) {
        return super.setFuture(future);
    }
}
