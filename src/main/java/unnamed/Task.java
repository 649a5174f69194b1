/*
 * Keeps one outcome under a private lock: the first of trySetResult, trySetException or
 * trySetCancelled wins, and later ones return false. Listeners added before completion are queued
 * and run once it completes, while those added after run at once. Listeners always run through
 * their executor, never while the lock is held.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The outcome of asynchronous work from a service client: a result, an exception, or a
 * cancellation. Completion listeners run once, on their executor, when it completes. A
 * CompletionSource completes it.
 */
public final class Task {
    private final Object lock = new Object();
    private boolean complete;
    /**
     * Volatile as well as set under the lock, so it can be read without locking.
     */
    public volatile boolean cancelled;
    private Object result;
    private Exception exception;
    /**
     * Set to null at completion, and touched only while the task is incomplete, under the lock.
     */
    private List<Object[]> listeners = new ArrayList<>();

    Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /** True when the task completed with a result, neither failing nor being cancelled. */
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !cancelled && exception == null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            // Checked in this order, so a cancelled task throws CancellationException and a failed
            // one wraps its exception in IllegalStateException.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (cancelled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    /** The exception the task failed with, or null. */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task addCompletionListener(Executor executor, CallbackListener listener) {
        synchronized (lock) {
            if (!complete) {
                // Queued only while the task is incomplete; otherwise the listener runs right
                // away, outside the lock, so it may call back into this task.
                listeners.add(new Object[] {executor, listener});
                return this;
            }
        }
        deliver(executor, listener);
        return this;
    }

    /** Adds a completion listener that runs on the main thread. */
    public Task addListener(CallbackListener listener) {
        // A new Handler on the main looper posts each listener run to the main thread.
        return addCompletionListener(new Handler(Looper.getMainLooper())::post, listener);
    }

    boolean trySetResult(Object value) {
        return finish(value, null, false);
    }

    boolean trySetException(Exception failure) {
        if (failure == null) {
            throw new NullPointerException();
        }
        return finish(null, failure, false);
    }

    boolean trySetCancelled() {
        return finish(null, null, true);
    }

    private boolean finish(Object value, Exception failure, boolean cancel) {
        List<Object[]> toNotify;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            cancelled = cancel;
            // The list is taken and cleared under the lock, so a listener added after this sees
            // complete and runs directly instead of being lost.
            toNotify = listeners;
            listeners = null;
            lock.notifyAll();
        }
        for (Object[] entry : toNotify) {
            deliver((Executor) entry[0], (CallbackListener) entry[1]);
        }
        return true;
    }

    private void deliver(Executor executor, CallbackListener listener) {
        executor.execute(() -> listener.onComplete(this));
    }
}
