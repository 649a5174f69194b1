/*
 * Runs a synchronous or asynchronous task as its own future, built on AbstractFutureBase. run()
 * calls the task once and completes the future with its result or its failure. An async task's
 * returned future is chained in through setFuture. The running thread is recorded so interruptTask
 * can reach it, and afterDone drops both task references.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

/**
 * A task that is its own future: running it calls the task and completes the future with the
 * result or the failure. An asynchronous task completes it with the outcome of the future it
 * returns. Cancelling with interruption interrupts the thread running the task.
 */
public final class ListenableTask extends AbstractFutureBase implements RunnableFuture {
    /**
     * Exactly one of task and asyncTask is set by the constructors; afterDone clears both.
     */
    private volatile Callable task;
    private volatile AsyncCallable asyncTask;
    private volatile Thread runner;

    public ListenableTask(Callable task) {
        this.task = task;
    }

    public ListenableTask(Runnable task) {
        this(Executors.callable(task, null));
    }

    private ListenableTask(AsyncCallable asyncTask) {
        this.asyncTask = asyncTask;
    }

    public static ListenableTask create(Runnable task, Object result) {
        return new ListenableTask(Executors.callable(task, result));
    }

    public static ListenableTask create(AsyncCallable task) {
        return new ListenableTask(task);
    }

    @Override
    public void run() {
        // The fields are read into locals because afterDone may clear them. Nothing runs if there
        // is no task or the future is already done, such as after a cancel.
        Callable callable = task;
        AsyncCallable asyncCallable = asyncTask;
        if ((callable == null && asyncCallable == null) || isDone()) {
            return;
        }
        runner = Thread.currentThread();
        try {
            if (callable != null) {
                Object result;
                try {
                    result = callable.call();
                } catch (Throwable t) {
                    // set(result) stays outside this try, so only a failure of call() itself fails
                    // the future here.
                    setException(t);
                    return;
                }
                set(result);
            } else {
                ListenableFuture result;
                try {
                    result = asyncCallable.call();
                } catch (Throwable t) {
                    setException(t);
                    return;
                }
                // A null async result fails the future rather than leaving it pending forever.
                if (result == null) {
                    setException(new NullPointerException("AsyncCallable.call returned null instead of a Future. " + asyncCallable));
                } else {
                    setFuture(result);
                }
            }
        } finally {
            // Cleared so a later cancel does not interrupt this thread after it has left the task.
            runner = null;
        }
    }

    @Override
    protected void interruptTask() {
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    protected void afterDone() {
        task = null;
        asyncTask = null;
    }

    @Override
    protected String pendingToString() {
        Object current = task != null ? task : asyncTask;
        if (current != null) {
            return "task=[" + current + "]";
        }
        return super.pendingToString();
    }
}
