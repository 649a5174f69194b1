package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DataStore
{
    public final Object listenerLock = new Object();
    private final ListenableResult initFuture;
    private final AttemptScheduler writeLock;
    public List listeners;
    public final String cacheKey;
    public final BackingStore provider;
    private final TaskSequencer sequencer;
    public final AttemptScheduler readScheduler;

    public DataStore(final BackingStore store, final ListenableResult future) {
        writeLock = new AttemptScheduler(new InitialLoadTask(this), BackgroundExecutor.INSTANCE);
        this.listeners = new ArrayList();
        this.provider = store;
        this.initFuture = future;
        this.cacheKey = store.key;
        this.readScheduler = new AttemptScheduler(new CacheLoadTask(store, 5), BackgroundExecutor.INSTANCE);
        this.sequencer = TaskSequencer.create();
        this.addListener(new DataStoreFunction(this, 11));
    }
    
    public final ListenableResult get() {
        ThreadChecks.check(ThreadPolicy.DEFAULT);
        ListenableResult result;
        if (this.writeLock.future.isDone()) {
            result = this.provider.read();
        }
        else {
            final SpanScope startSpan = NetworkProbeUtil.startSpan("Get ".concat(String.valueOf(this.cacheKey)));
            try {
                final ListenableResult loaded = this.writeLock.obtain();
                final AsyncStep transform = TraceWrappers.wrapFunction(new DataStoreFunction(this, 12));
                final Executor directExecutor = BackgroundExecutor.INSTANCE;
                result = FutureChains.transformAsync(loaded, transform, directExecutor);
                startSpan.attach(result);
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
        }
        FutureUtils.nonCancellable(this.initFuture);
        return FutureUtils.nonCancellable(result);
    }
    
    public final ListenableResult update(final UpdateFunction updateFunction, final Executor executor) {
        final AsyncStep updateStep = TraceWrappers.wrapFunction(new DataStoreFunction(updateFunction, 10));
        ThreadChecks.check(ThreadPolicy.DEFAULT);
        final SpanScope startSpan = NetworkProbeUtil.startSpan("Update ".concat(String.valueOf(this.cacheKey)));
        ListenableResult updated;
        try {
            final ListenableResult current = this.writeLock.obtain();
            this.sequencer.submitAsync(new CacheLoadTask(current, 7), BackgroundExecutor.INSTANCE);
            updated = this.sequencer.submitAsync(TraceWrappers.wrapCallable(new UpdateTask(this, current, updateStep, executor, 2)), BackgroundExecutor.INSTANCE);
            updated.getClass();
            if (!current.isDone()) {
                if (updated.isDone()) {
                    FutureUtils.propagateResult(updated, current);
                }
                else {
                    final FuturePairListener listener = new FuturePairListener(updated, current, 0);
                    updated.addListener(listener, BackgroundExecutor.INSTANCE);
                    current.addListener(listener, BackgroundExecutor.INSTANCE);
                }
            }
            FutureUtils.nonCancellable(this.initFuture);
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
    
    public final void addListener(final AsyncStep listener) {
        synchronized (this.listenerLock) {
            this.listeners.add(listener);
        }
    }
}
