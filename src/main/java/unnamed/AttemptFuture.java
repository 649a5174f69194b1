/*
 * Future tagged with the generation it serves; tryAttempt compares that number and points the
 * future at the real work.
 */
package unnamed;

final class AttemptFuture extends AbstractFutureBase {
    @Override
    protected final boolean setFuture(ListenableFuture delegate) {
        return super.setFuture(delegate);
    }

    public final int attemptNumber;

    public AttemptFuture(int attemptNumber) {
        this.attemptNumber = attemptNumber;
    }
}
