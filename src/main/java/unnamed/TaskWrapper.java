/*
 * Packs two unrelated runnables into one class and switches on a kind fixed at construction. The
 * volatile fields are reused with a different type for each kind, so each constructor must be
 * paired with its own kind.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A runnable with one of two jobs, chosen by kind. Kind 1 holds a task and the executor to run it
 * on, and when run it lets go of both, so no further attempt starts. Kind 6 runs a task on the new
 * thread of a PriorityThreadFactory at that factory's priority.
 */
public final class TaskWrapper implements Runnable {
    private final int kind;
    public volatile Object dispatchTask;
    public volatile Object executor;

    public TaskWrapper(AsyncCallable task, Executor executor, int kind) {
        this.kind = kind;
        this.dispatchTask = task;
        this.executor = executor;
    }

    public TaskWrapper(PriorityThreadFactory factory, Runnable task, int kind, Object unused) {
        this.kind = kind;
        this.executor = factory;
        this.dispatchTask = task;
    }

    @Override
    public void run() {
        // Every kind other than 6 takes the default branch, so kind 1 and any unknown kind only
        // clear the fields.
        switch (kind) {
            case 6:
                // The priority is set on the thread that runs this, before the task, so the task
                // runs entirely at the factory's priority.
                android.os.Process.setThreadPriority(((PriorityThreadFactory) executor).priority);
                ((Runnable) dispatchTask).run();
                return;
            default:
                // Clearing both fields drops the references, so nothing held here keeps the task
                // or executor alive.
                dispatchTask = null;
                executor = null;
                return;
        }
    }
}
