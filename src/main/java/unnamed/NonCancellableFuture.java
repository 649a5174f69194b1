/*
 * Keeps the delegate until run, then adopts its outcome through setFuture. When this future
 * completes, for any reason including its own cancellation, afterDone drops the delegate
 * reference.
 */
package unnamed;

/**
 * Mirrors the outcome of another future without letting cancellation reach it: cancelling this
 * future leaves the other one running. It is added as a listener of that future, and takes its
 * outcome when run.
 */
public final class NonCancellableFuture extends AbstractFutureBase implements Runnable {
    private ListenableFuture delegate;

    public NonCancellableFuture(ListenableFuture delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // Read once into a local, because afterDone may clear the field on another thread; a null
        // means this future is already done.
        ListenableFuture source = delegate;
        if (source != null) {
            setFuture(source);
        }
    }

    @Override
    protected String pendingToString() {
        ListenableFuture source = delegate;
        return source != null ? "delegate=[" + source + "]" : null;
    }

    @Override
    protected void afterDone() {
        // Dropping the reference lets the delegate be collected and makes a later run a no-op.
        delegate = null;
    }
}
