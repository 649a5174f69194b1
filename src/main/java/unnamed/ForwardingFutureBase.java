/*
 * Wraps a ListenableFuture given at construction and forwards listeners, cancellation, completion
 * queries, both forms of get and toString to it unchanged. A subclass overrides only the calls
 * whose behavior it alters, and every other call keeps the wrapped future's behavior.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that passes every call on to the future it was created with.
 */
public abstract class ForwardingFutureBase implements ListenableFuture {
    /**
     * Set once in the constructor and never null, so no forwarding method needs its own null
     * check.
     */
    private final ListenableFuture delegate;

    protected ForwardingFutureBase(ListenableFuture delegate) {
        // A null delegate fails here at construction rather than later, at the first forwarded
        // call.
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
