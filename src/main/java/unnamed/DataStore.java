/*
 * Coordinates access to a BackingStore that sits behind a one-time initial load. Once the initial
 * load future has completed, get reads straight from the store; before that it waits for the next
 * load attempt and chains a second step onto it. update always waits for a load attempt and
 * submits its work to a TaskSequencer in order. Listeners are asynchronous functions kept in a
 * list guarded by listenerLock, and each get or update before the load opens a trace span named
 * with cacheKey.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DataStore
{
    public final Object listenerLock = new Object();
    private final ListenableFuture initFuture;
    /**
     * Scheduler for the InitialLoadTask; get treats its resultFuture being done as "initial load
     * finished" and skips the load path.
     */
    private final AttemptScheduler writeLock;
    /**
     * Guarded by listenerLock; additions go through addListener.
     */
    public List listeners;
    public final String cacheKey;
    public final BackingStore provider;
    private final TaskSequencer sequencer;
    public final AttemptScheduler readScheduler;

    public DataStore(final BackingStore store, final ListenableFuture future) {
        writeLock = new AttemptScheduler(new InitialLoadTask(this), DirectExecutor.INSTANCE);
        this.listeners = new ArrayList();
        this.provider = store;
        this.initFuture = future;
        this.cacheKey = store.key;
        this.readScheduler = new AttemptScheduler(new CacheLoadTask(store, 5), DirectExecutor.INSTANCE);
        this.sequencer = TaskSequencer.create();
        // Every store starts with one listener, built from this store, registered before the
        // constructor returns.
        this.addListener(new DataStoreFunction(this, 11));
    }
    
    public final ListenableFuture get() {
        ThreadChecks.check(ThreadPolicy.DEFAULT);
        ListenableFuture result;
        // Fast path: once the initial load has a result, reading needs no span and no chained
        // step.
        if (this.writeLock.resultFuture.isDone()) {
            result = this.provider.read();
        }
        else {
            final SpanScope startSpan = NetworkProbeUtil.startSpan("Get ".concat(String.valueOf(this.cacheKey)));
            try {
                // Before the initial load completes, the read waits on the next load attempt and
                // then runs the DataStoreFunction step on its result.
                final ListenableFuture loaded = this.writeLock.nextAttempt();
                final AsyncFunction transform = TraceWrappers.wrapFunction(new DataStoreFunction(this, 12));
                final Executor directExecutor = DirectExecutor.INSTANCE;
                result = FutureTransforms.transformAsync(loaded, transform, directExecutor);
                startSpan.attach(result);
            }
            catch (Throwable t) {
                // The span is closed on failure too; if closing also throws, that error is added
                // as suppressed so the original throwable is the one rethrown.
                try {
                    startSpan.close();
                }
                catch (Throwable t2) {
                    StringUtils.addSuppressed(t, t2);
                }
                throw t;
            }
            startSpan.close();
        }
        FlashTransitions.nonCancellable(this.initFuture);
        return FlashTransitions.nonCancellable(result);
    }
    
    public final ListenableFuture update(final AsyncFunction updateFunction, final Executor executor) {
        final AsyncFunction updateStep = TraceWrappers.wrapFunction(new DataStoreFunction(updateFunction, 10));
        ThreadChecks.check(ThreadPolicy.DEFAULT);
        final SpanScope startSpan = NetworkProbeUtil.startSpan("Update ".concat(String.valueOf(this.cacheKey)));
        ListenableFuture updated;
        try {
            final ListenableFuture current = this.writeLock.nextAttempt();
            // A CacheLoadTask over the pending load future is queued ahead of the UpdateTask on
            // the same sequencer.
            this.sequencer.submitAsync(new CacheLoadTask(current, 7), DirectExecutor.INSTANCE);
            // The update step receives this store, the load future, the traced update function and
            // the caller's executor.
            updated = this.sequencer.submitAsync(TraceWrappers.wrapCallable(new UpdateTask(this, current, updateStep, executor, 2)), DirectExecutor.INSTANCE);
            updated.getClass();
            // While the load is still pending, the update future is linked to it: if the update is
            // already done propagateCancel runs at once, otherwise one FuturePairListener is
            // attached to both futures.
            if (!current.isDone()) {
                if (updated.isDone()) {
                    FlashTransitions.propagateCancel(updated, current);
                }
                else {
                    final FuturePairListener listener = new FuturePairListener(updated, current, 0);
                    updated.addListener(listener, DirectExecutor.INSTANCE);
                    current.addListener(listener, DirectExecutor.INSTANCE);
                }
            }
            FlashTransitions.nonCancellable(this.initFuture);
            startSpan.attach(updated);
        }
        catch (Throwable t) {
            try {
                startSpan.close();
            }
            catch (Throwable t2) {
                StringUtils.addSuppressed(t, t2);
            }
            throw t;
        }
        startSpan.close();
        return updated;
    }
    
    /** The future the store waits for before it counts as initialized. */
    final ListenableFuture getInitFuture() {
        return this.initFuture;
    }

    /**
     * Adds happen under listenerLock so concurrent callers never touch the ArrayList at the same
     * time.
     */
    public final void addListener(final AsyncFunction listener) {
        synchronized (this.listenerLock) {
            this.listeners.add(listener);
        }
    }
}
