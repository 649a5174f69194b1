/*
 * One lock guards the state, the outcome, the interrupt flag and the listener list. The state
 * moves from PENDING, optionally through BOUND, to exactly one of SUCCEEDED, FAILED or CANCELLED;
 * after that nothing changes. Completion swaps the listener list for null while holding the lock,
 * then calls afterDone and the listeners once the lock is released. A bound future accepts only
 * the outcome of the future it was bound to, and that outcome arrives through a listener added to
 * that future.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the futures here. It holds one outcome (a value, a failure or a cancellation), lets
 * callers block for it, and runs each listener once, on its own executor, when the future is done.
 * setFuture binds this future to another one: it then takes that future's outcome, and cancelling
 * it cancels the other one too.
 */
public abstract class AbstractFutureBase implements ListenableFuture {
    private static final Logger LOG = Logger.getLogger(AbstractFutureBase.class.getName());

    /**
     * The order matters: every final state is at least SUCCEEDED, so isDone and the wait loops in
     * get test only state >= SUCCEEDED.
     */
    private static final int PENDING = 0;
    private static final int BOUND = 1;
    private static final int SUCCEEDED = 2;
    private static final int FAILED = 3;
    private static final int CANCELLED = 4;

    private final Object lock = new Object();
    private int state = PENDING;
    // The value, the failure, or while BOUND the future whose outcome this one waits for.
    private Object outcome;
    /**
     * Holds the mayInterruptIfRunning flag of the cancel call; wasInterrupted and setFuture read
     * it.
     */
    private boolean interrupted;
    /**
     * Each entry is {Runnable, Executor}. The list becomes null once the future is done, and
     * addListener uses that to run late listeners at once.
     */
    private List<Object[]> listeners = new ArrayList<>();

    protected AbstractFutureBase() {
    }

    /**
     * A null value is accepted and later returned by get.
     */
    protected boolean set(Object value) {
        return finish(SUCCEEDED, value, null);
    }

    protected boolean setException(Throwable throwable) {
        if (throwable == null) {
            throw new NullPointerException();
        }
        return finish(FAILED, throwable, null);
    }

    /**
     * Takes the outcome of the given future once it is done. Returns false when this future is
     * already done or bound; if it was cancelled, the given future is cancelled as well.
     */
    protected boolean setFuture(ListenableFuture future) {
        if (future == null) {
            throw new NullPointerException();
        }
        // Both flags are read under the lock; the calls on the other future are made after it is
        // released, so that future's code never runs while this lock is held.
        boolean cancelled;
        boolean interruptGiven;
        synchronized (lock) {
            cancelled = state == CANCELLED;
            interruptGiven = interrupted;
            if (state == PENDING) {
                state = BOUND;
                outcome = future;
            } else if (!cancelled) {
                return false;
            }
        }
        if (cancelled) {
            future.cancel(interruptGiven);
            return false;
        }
        // Once the source is done, the listener copies its outcome into this future through finish
        // with the source as proof.
        future.addListener(() -> takeOutcomeOf(future), DirectExecutor.INSTANCE);
        return true;
    }

    private void takeOutcomeOf(ListenableFuture source) {
        // Cancellation is checked first; a cancellation that still shows up as
        // CancellationException from get is handled by the catch below.
        if (source.isCancelled()) {
            finish(CANCELLED, null, source);
            return;
        }
        try {
            finish(SUCCEEDED, getUninterruptibly(source), source);
        } catch (ExecutionException e) {
            finish(FAILED, e.getCause(), source);
        } catch (CancellationException e) {
            finish(CANCELLED, null, source);
        } catch (RuntimeException | Error e) {
            finish(FAILED, e, source);
        }
    }

    /**
     * Waits for the future, ignoring interrupts (which are restored once it is done). A failure
     * surfaces as ExecutionException, a cancellation as CancellationException.
     */
    static Object getUninterruptibly(Future future) throws ExecutionException {
        // Each interrupt is noted and get is tried again. The finally block sets the flag back, so
        // the caller still sees the interrupt once the outcome is known.
        boolean wasInterrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    wasInterrupted = true;
                }
            }
        } finally {
            if (wasInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Moves to a final state. A pending future accepts any outcome; a bound future accepts only the
     * outcome of the future it is bound to (source).
     */
    private boolean finish(int newState, Object value, ListenableFuture source) {
        List<Object[]> toRun;
        synchronized (lock) {
            // Example: bound to F, so outcome is F. takeOutcomeOf(F) passes F and is allowed, but
            // a direct set(x) passes null, needs PENDING and is refused. After a cancel the state
            // is CANCELLED, so F's late outcome is dropped.
            boolean allowed = source != null ? state == BOUND && outcome == source : state == PENDING;
            if (!allowed) {
                return false;
            }
            toRun = moveToLocked(newState, value);
        }
        complete(toRun);
        return true;
    }

    /**
     * Caller must hold the lock. The returned list is run by complete after the lock is released;
     * notifyAll wakes threads blocked in get.
     */
    private List<Object[]> moveToLocked(int newState, Object value) {
        state = newState;
        outcome = value;
        List<Object[]> toRun = listeners;
        listeners = null;
        lock.notifyAll();
        return toRun;
    }

    private void complete(List<Object[]> toRun) {
        // afterDone runs before any listener, on the thread that completed the future.
        afterDone();
        for (Object[] entry : toRun) {
            execute((Runnable) entry[0], (Executor) entry[1]);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        ListenableFuture bound;
        List<Object[]> toRun;
        synchronized (lock) {
            if (state != PENDING && state != BOUND) {
                return false;
            }
            // The bound future is captured here and cancelled only after the lock is released and
            // this future's own listeners have run.
            bound = state == BOUND ? (ListenableFuture) outcome : null;
            interrupted = mayInterruptIfRunning;
            toRun = moveToLocked(CANCELLED, null);
        }
        // interruptTask runs before the listeners, so they see a task that has already been asked
        // to stop.
        if (mayInterruptIfRunning) {
            interruptTask();
        }
        complete(toRun);
        // When the bound future completes from this cancel, its outcome reaches finish and is
        // refused, because the state is already CANCELLED.
        if (bound != null) {
            bound.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    /** Called when the future is cancelled with mayInterruptIfRunning set. */
    protected void interruptTask() {
    }

    protected final boolean wasInterrupted() {
        synchronized (lock) {
            return state == CANCELLED && interrupted;
        }
    }

    /** Cancels the given future if this one was cancelled, interrupting it if this one was. */
    public final void propagateCancellationTo(Future related) {
        if (related != null && isCancelled()) {
            related.cancel(wasInterrupted());
        }
    }

    /** Called once the outcome is set, before the listeners run. */
    protected void afterDone() {
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return state >= SUCCEEDED;
        }
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return state == CANCELLED;
        }
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            // The loop guards against spurious wakeups; notifyAll in moveToLocked ends the wait.
            while (state < SUCCEEDED) {
                lock.wait();
            }
            return outcomeLocked();
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so wakeups do not stretch the total wait. With a 2 s timeout
        // and a wakeup after 0.5 s, the next wait is about 1.5 s.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (state < SUCCEEDED) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new TimeoutException("Waited " + timeout + " " + unit.toString().toLowerCase() + " for " + this);
                }
                TimeUnit.NANOSECONDS.timedWait(lock, remaining);
            }
            return outcomeLocked();
        }
    }

    /**
     * Caller must hold the lock and the state must be final: a cancellation throws
     * CancellationException, a failure wraps the stored throwable in ExecutionException, and a
     * success returns the value.
     */
    private Object outcomeLocked() throws ExecutionException {
        if (state == CANCELLED) {
            throw new CancellationException("Task was cancelled.");
        }
        if (state == FAILED) {
            throw new ExecutionException((Throwable) outcome);
        }
        return outcome;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        if (listener == null || executor == null) {
            throw new NullPointerException();
        }
        synchronized (lock) {
            // A non-null list means the future is not done yet; otherwise the listener is handed
            // to its executor at once, outside the lock.
            if (listeners != null) {
                listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        execute(listener, executor);
    }

    /**
     * Only RuntimeException is caught and logged; an Error from the executor propagates to whoever
     * completed the future or added the listener.
     */
    private static void execute(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            // A failing executor must not keep the other listeners from running.
            LOG.log(Level.SEVERE, "RuntimeException while executing runnable " + listener + " with executor " + executor, e);
        }
    }

    /** Describes a pending future in toString; null adds nothing. */
    protected String pendingToString() {
        synchronized (lock) {
            return state == BOUND ? "setFuture=[" + outcome + "]" : null;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getName()).append('@')
                .append(Integer.toHexString(System.identityHashCode(this))).append("[status=");
        int current;
        Object value;
        // State and outcome are copied together under the lock so the text describes one
        // consistent moment.
        synchronized (lock) {
            current = state;
            value = outcome;
        }
        if (current == SUCCEEDED) {
            // A future whose value is itself prints as "this future" instead of calling its own
            // toString again.
            builder.append("SUCCESS, result=[").append(value == this ? "this future" : value).append(']');
        } else if (current == FAILED) {
            builder.append("FAILURE, cause=[").append(value).append(']');
        } else if (current == CANCELLED) {
            builder.append("CANCELLED");
        } else {
            builder.append("PENDING");
            // This branch also covers BOUND, for which pendingToString names the future being
            // waited on.
            String info = pendingToString();
            if (info != null && !info.isEmpty()) {
                builder.append(", info=[").append(info).append(']');
            }
        }
        return builder.append(']').toString();
    }
}
