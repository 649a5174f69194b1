/*
 * Owner and task are stored untyped and cast only when run, so a wrong owner or task type fails
 * with ClassCastException at run time rather than at construction.
 */
package unnamed;

/**
 * A task queued in a SerialExecutor (kind 3, the only kind): it runs the task and then lets the
 * executor start the next one, even when the task throws.
 */
public final class QueuedRunnable implements Runnable {
    private final Object owner;
    private final Object task;

    public QueuedRunnable(Object owner, Object task, int kind, byte[] unused) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            ((Runnable) task).run();
        } finally {
            ((SerialExecutor) owner).scheduleNext();
        }
    }
}
