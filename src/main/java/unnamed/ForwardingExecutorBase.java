/*
 * Forwards every ListeningExecutorService call through one of three abstract accessors. The submit
 * calls go to unwrapExecutor so they return ListenableFutures. execute, invokeAll, invokeAny and
 * the lifecycle calls go to unwrapService, and toString uses unwrapObject. Subclasses override
 * only the calls they change.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A listening executor service that passes every call on to the one it wraps; subclasses name it
 * and override what they change.
 */
public abstract class ForwardingExecutorBase implements ListeningExecutorService {
    protected ForwardingExecutorBase() {
    }

    /** The wrapped object, as shown by toString. */
    protected abstract Object unwrapObject();

    /** The wrapped service, for the plain ExecutorService calls. */
    protected abstract ExecutorService unwrapService();

    /** The wrapped service, for the calls that return ListenableFutures. */
    protected abstract ListeningExecutorService unwrapExecutor();

    @Override
    public void execute(Runnable command) {
        unwrapService().execute(command);
    }

    @Override
    public ListenableFuture submit(Callable task) {
        // Submissions go through unwrapExecutor, but shutdown and termination are asked of
        // unwrapService, so those cover submitted tasks only when both accessors return the same
        // service.
        return unwrapExecutor().submit(task);
    }

    @Override
    public ListenableFuture submit(Runnable task) {
        return unwrapExecutor().submit(task);
    }

    @Override
    public ListenableFuture submit(Runnable task, Object result) {
        return unwrapExecutor().submit(task, result);
    }

    @Override
    public List invokeAll(Collection tasks) throws InterruptedException {
        return unwrapService().invokeAll(tasks);
    }

    @Override
    public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return unwrapService().invokeAll(tasks, timeout, unit);
    }

    @Override
    public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return unwrapService().invokeAny(tasks);
    }

    @Override
    public Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // Both invokeAny forms block until one task completes, the timeout passes or the thread is
        // interrupted; the wrapped service's exceptions pass through unchanged.
        return unwrapService().invokeAny(tasks, timeout, unit);
    }

    @Override
    public void shutdown() {
        unwrapService().shutdown();
    }

    @Override
    public List shutdownNow() {
        // Returns the wrapped service's list of tasks that never started.
        return unwrapService().shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return unwrapService().isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return unwrapService().isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return unwrapService().awaitTermination(timeout, unit);
    }

    @Override
    public String toString() {
        // Shows the wrapped object's text, so logs name the service doing the work.
        return unwrapObject().toString();
    }
}
