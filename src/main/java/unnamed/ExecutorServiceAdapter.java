/*
 * Turns any ExecutorService into a ListeningExecutorService. AbstractExecutorService's submit
 * calls newTaskFor, which here wraps the work in a ListenableTask, and then hands that task to
 * execute, which forwards it to the delegate. The futures returned by the submit overloads are
 * therefore ListenableTasks. Shutdown and termination calls go straight to the delegate.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Makes a plain executor service a listening one: submitted work runs as a ListenableTask on the
 * wrapped service, and everything else is passed on to it.
 */
public class ExecutorServiceAdapter extends AbstractExecutorService implements ListeningExecutorService {
    private final ExecutorService delegate;

    /**
     * Fails at construction on null, so a missing delegate is not first noticed at the first
     * execute.
     */
    public ExecutorServiceAdapter(ExecutorService delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    @Override
    protected final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        // Executors.callable turns the Runnable into a Callable that returns value once it has
        // run; submit(Runnable) passes null here.
        return new ListenableTask(Executors.callable(runnable, value));
    }

    @Override
    protected final RunnableFuture newTaskFor(Callable callable) {
        return new ListenableTask(callable);
    }

    @Override
    public ListenableFuture submit(Callable task) {
        // The cast relies on newTaskFor returning a ListenableTask, which super.submit hands back
        // unchanged.
        return (ListenableFuture) super.submit(task);
    }

    @Override
    public ListenableFuture submit(Runnable task) {
        return (ListenableFuture) super.submit(task);
    }

    @Override
    public ListenableFuture submit(Runnable task, Object result) {
        return (ListenableFuture) super.submit(task, result);
    }

    @Override
    public final void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final String toString() {
        // Adds the delegate's own description in brackets after this adapter's, e.g.
        // "ExecutorServiceAdapter@1a2b[delegate]".
        return super.toString() + "[" + delegate + "]";
    }
}
