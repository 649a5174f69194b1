/*
 * The timer is set separately after construction. afterDone clears both references once the future
 * is done, so neither future is kept alive by this one.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * Mirrors another future but fails with a TimeoutException when its timer fires first, which also
 * cancels the other future. Cancelling this future cancels the other one and the timer.
 */
public final class DeadlineFuture extends AbstractFutureBase {
    volatile ListenableFuture delegate;
    public volatile ScheduledFuture timer;

    public DeadlineFuture(ListenableFuture delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String pendingToString() {
        ListenableFuture source = delegate;
        return source != null ? "inputFuture=[" + source + "]" : null;
    }

    @Override
    protected void afterDone() {
        ListenableFuture source = delegate;
        // The delegate is cancelled only when this future was cancelled, passing on whether that
        // cancellation interrupted.
        if (source != null && isCancelled()) {
            source.cancel(wasInterrupted());
        }
        ScheduledFuture pendingTimer = timer;
        if (pendingTimer != null) {
            // cancel(false) stops the pending timer without interrupting it.
            pendingTimer.cancel(false);
        }
        // After completion pendingToString returns null, because both references are cleared.
        delegate = null;
        timer = null;
    }
}
