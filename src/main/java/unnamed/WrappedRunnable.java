/*
 * Wraps a task so that the runtime exceptions and errors it throws are routed; toString returns
 * the task's own, so log lines and executor errors name the task.
 */
package unnamed;

import android.util.Log;

/**
 * Runs a task for an executor that would otherwise lose its failures. Mode 0 hands a throwable to
 * the thread's uncaught-exception handler; mode 1 logs it and lets it go on to the executor.
 */
public final class WrappedRunnable implements Runnable {
    private final Runnable task;
    private final int mode;

    public WrappedRunnable(Runnable task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException | Error e) {
            // Any mode other than 0 takes the logging path. In mode 0 the throwable stops here, so
            // the executor sees a normal return.
            if (mode == 0) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
                return;
            }
            Log.e("ErrorLoggingExecutor", "Uncaught exception in task " + task, e);
            throw e;
        }
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
