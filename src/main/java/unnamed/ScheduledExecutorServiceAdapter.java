/*
 * Each schedule call wraps the work in a task that is also a future, gives that task to the
 * delegate, and pairs the two in a Handle: result and listeners come from the task, while delay
 * and ordering come from the delegate's ScheduledFuture. Cancelling the handle starts at the task
 * and reaches the schedule only when the task accepted the cancel.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Makes a plain scheduled executor service a listening one. Scheduled work runs as a future on the
 * wrapped service, and the returned handle joins that future with the service's own schedule:
 * cancelling the handle cancels both. A repeating task's future only ever fails: when a run throws.
 */
public final class ScheduledExecutorServiceAdapter extends ExecutorServiceAdapter implements ListeningScheduledExecutorService {
    private final ScheduledExecutorService delegate;

    public ScheduledExecutorServiceAdapter(ScheduledExecutorService delegate) {
        super(delegate);
        // Kept typed as ScheduledExecutorService so the schedule methods can use its scheduling
        // API.
        this.delegate = delegate;
    }

    @Override
    public ScheduledHandle schedule(Runnable command, long delay, TimeUnit unit) {
        // The same task object is both the Runnable the delegate runs and the future the Handle
        // forwards to.
        ListenableTask task = new ListenableTask(command);
        return new Handle(task, delegate.schedule(task, delay, unit));
    }

    @Override
    public ScheduledHandle schedule(Callable callable, long delay, TimeUnit unit) {
        ListenableTask task = new ListenableTask(callable);
        return new Handle(task, delegate.schedule(task, delay, unit));
    }

    @Override
    public ScheduledHandle scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // The same task object runs on every period.
        RepeatingTask task = new RepeatingTask(command);
        return new Handle(task, delegate.scheduleAtFixedRate(task, initialDelay, period, unit));
    }

    @Override
    public ScheduledHandle scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        RepeatingTask task = new RepeatingTask(command);
        return new Handle(task, delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit));
    }

    /** The future of a repeating task: it fails when a run throws, which also ends the schedule. */
    private static final class RepeatingTask extends AbstractFutureBase implements Runnable {
        private final Runnable command;

        RepeatingTask(Runnable command) {
            this.command = command;
        }

        @Override
        public void run() {
            try {
                command.run();
            } catch (Throwable t) {
                // Setting the exception fails the handle's future, and rethrowing lets the
                // delegate see the failure; a scheduled executor stops later runs of a task that
                // throws.
                setException(t);
                throw t;
            }
        }
    }

    /** Joins a task's future with its schedule on the wrapped service. */
    private static final class Handle extends ForwardingFutureBase implements ScheduledHandle {
        private final ScheduledFuture scheduled;

        Handle(ListenableFuture task, ScheduledFuture scheduled) {
            super(task);
            this.scheduled = scheduled;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // If the task already finished or was cancelled, super.cancel returns false and the
            // schedule is left as it is.
            boolean cancelled = super.cancel(mayInterruptIfRunning);
            if (cancelled) {
                scheduled.cancel(mayInterruptIfRunning);
            }
            return cancelled;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            // Delay and ordering come from the delegate's future, so handles sort like the
            // delegate's own entries.
            return scheduled.getDelay(unit);
        }

        @Override
        public int compareTo(Object other) {
            // other must be a Delayed, or the cast throws ClassCastException.
            return scheduled.compareTo((Delayed) other);
        }
    }
}
