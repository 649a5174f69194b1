/*
 * A ListenableFuture that is done from the moment it is built. get never blocks, cancel never
 * succeeds, and addListener hands the listener straight to its executor. NULL is one shared
 * instance whose result is null.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A future that already holds its value. Listeners run at once on their executor, and it cannot be
 * cancelled.
 */
public final class ImmediateFuture implements ListenableFuture {
    private static final Logger LOG = Logger.getLogger(ImmediateFuture.class.getName());

    /** The done future whose value is null. */
    public static final ImmediateFuture NULL = new ImmediateFuture(null);

    private final Object value;

    public ImmediateFuture(Object value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        if (listener == null || executor == null) {
            throw new NullPointerException();
        }
        try {
            // Runs at once, since the value is already there; there is no pending list of
            // listeners.
            executor.execute(listener);
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "RuntimeException while executing runnable " + listener + " with executor " + executor, e);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Already done, so cancellation always fails and isCancelled stays false.
        return false;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        // The timeout is ignored, but a null unit still throws, as for a real timed get.
        if (unit == null) {
            throw new NullPointerException();
        }
        return value;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + "[status=SUCCESS, result=[" + value + "]]";
    }
}
