/*
 * Holds submitted Runnables in a queue until enable() is called, then hands them and every later
 * task straight to the delegate scheduled executor. While disabled, the first queued task arms a
 * single 7000 ms DeferredFlushRunnable. A separate 3000 ms one is scheduled either at
 * construction, when the lifecycle's counter is already above zero, or on the first foreground
 * event.
 */
package unnamed;

import android.app.Activity;

import j$.util.concurrent.ConcurrentLinkedQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferrableExecutor implements Executor, ForegroundListener {
    public static final FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/performance/primes/DeferrableExecutor");
    private final ListeningScheduledExecutorService delegate;
    /**
     * Volatile, so a true value set by enable() on one thread is seen by execute() on others.
     */
    private volatile boolean enabled = false;
    /**
     * Set by the first deferred execute and never cleared, so getAndSet lets the 7000 ms flush be
     * scheduled at most once.
     */
    private final AtomicBoolean flushScheduled = new AtomicBoolean();
    private final Buffer2 lifecycle;
    private final ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();

    public DeferrableExecutor(ListeningScheduledExecutorService scheduledExecutorDelegate, Buffer2 lifecycle) {
        this.delegate = scheduledExecutorDelegate;
        this.lifecycle = lifecycle;
        BufferState state = lifecycle.holder.state;
        int i = BufferState.DEFAULT_SIZE;
        // If the lifecycle's counter is already positive, the foreground wait is skipped.
        // Otherwise this object registers for onForeground, which schedules the same 3000 ms
        // flush.
        if (state.counter.get() > 0) {
            scheduleFallbackFlush();
        } else {
            lifecycle.addListener(this);
        }
    }

    private final void drainQueue() {
        while (true) {
            // ConcurrentLinkedQueue.poll hands each queued Runnable to one caller only, so
            // concurrent drains never run a task twice.
            Runnable runnable = (Runnable) this.pendingTasks.poll();
            if (runnable != null) {
                this.delegate.execute(runnable);
            } else {
                return;
            }
        }
    }

    private final void scheduleFallbackFlush() {
        DeferredFlushRunnable deferredFlushRunnable = new DeferredFlushRunnable(this, 6);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        this.delegate.schedule(deferredFlushRunnable, 3000L, timeUnit);
    }

    @Override
    public final void onForeground(Activity activity) {
        this.lifecycle.removeListener(this);
        scheduleFallbackFlush();
    }

    public final void enable() {
        this.enabled = true;
        drainQueue();
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        if (this.enabled) {
            this.delegate.execute(runnable);
            return;
        }
        this.pendingTasks.add(runnable);
        // enabled is checked again after queueing. If enable() ran between the first check and
        // add, its drain may have missed this task, and this drain picks it up.
        if (this.enabled) {
            drainQueue();
        } else if (!this.flushScheduled.getAndSet(true)) {
            this.delegate.schedule(new DeferredFlushRunnable(this, 5), 7000L, TimeUnit.MILLISECONDS);
        }
    }
}
