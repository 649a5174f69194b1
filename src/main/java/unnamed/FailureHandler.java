/*
 * Pairs a settable future with its Completer: complete and handle settle it once, and cancellation
 * is passed back to the Completer through afterDone.
 */
package unnamed;

/**
 * The future that a Completer settles: with a value through complete, with a failure through
 * handle. Cancelling it tells the Completer's listeners.
 */
public final class FailureHandler extends AbstractFutureBase {
    private final Completer completer;
    Object tag;

    FailureHandler(Completer completer) {
        this.completer = completer;
    }

    /**
     * Returns false if the future was already done; the first settle wins.
     */
    boolean complete(Object value) {
        return set(value);
    }

    /** Fails the future with the throwable; returns false if it was already done. */
    public boolean handle(Throwable throwable) {
        return setException(throwable);
    }

    @Override
    protected void afterDone() {
        // afterDone runs however the future finishes, so only cancellation is passed on; success
        // and failure never call the Completer.
        if (isCancelled()) {
            completer.onCancelled();
        }
    }

    @Override
    protected String pendingToString() {
        // When a tag is set, the pending description shows tag=[tag] in place of the default one.
        return tag != null ? "tag=[" + tag + "]" : super.pendingToString();
    }
}
