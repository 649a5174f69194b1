/*
 * Logs a warning naming the task, then runs it a second time on the current thread.
 */
package unnamed;

/**
 * Runs a task again when its first run has not finished in time, so the work it does (a reset)
 * still happens. Kind 0 is the only kind.
 */
public final class TimeoutFallback implements Runnable {
    private final Runnable task;
    private final int kind;

    public TimeoutFallback(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The task's toString fills the %s.
        GcsLog.logWarning("Timed out waiting for %s, running it again", task);
        task.run();
    }
}
