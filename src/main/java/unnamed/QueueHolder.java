/*
 * Wraps an executor and counts tasks that have been handed over but have not yet finished.
 * Shutdown only stops new submissions, and the executor counts as terminated once it is shut down
 * and that count reaches zero.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An executor that hands tasks to another executor and counts those handed over but not yet
 * finished, so the size of its queue can be reported.
 */
public final class QueueHolder extends AbstractExecutorService {
    public final AtomicInteger count = new AtomicInteger();
    private final Executor delegate;
    private volatile boolean shutdown;

    public QueueHolder(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        if (shutdown) {
            throw new java.util.concurrent.RejectedExecutionException("Executor is shut down");
        }
        // Counting before the hand-over keeps the count from falling below the true number when
        // the delegate runs the task at once.
        count.incrementAndGet();
        try {
            delegate.execute(() -> {
                try {
                    task.run();
                } finally {
                    count.decrementAndGet();
                }
            });
        } catch (RuntimeException e) {
            // The delegate rejected the task, so the count is undone before the exception is
            // rethrown.
            count.decrementAndGet();
            throw e;
        }
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    @Override
    public List<Runnable> shutdownNow() {
        shutdown = true;
        // Tasks already handed over keep running; none are taken back.
        return java.util.Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }

    @Override
    public boolean isTerminated() {
        return shutdown && count.get() == 0;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!isTerminated()) {
            if (System.nanoTime() >= deadline) {
                return false;
            }
            // Polls every 10 ms, so a wait can end up to about 10 ms after the deadline; a zero
            // timeout checks only once.
            Thread.sleep(10);
        }
        return true;
    }
}
