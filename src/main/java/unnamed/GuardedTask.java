/*
 * Pairs an action with a cancel flag; this class never runs the action itself, leaving the
 * isActive check and the execute call to whoever holds it.
 */
package unnamed;

/** A task registered under a guard: it runs only while the guard is still active. */
public final class GuardedTask {
    /** What the task does when run. */
    public interface Action {
        void execute();
    }

    public final Action task;
    /**
     * volatile so a cancel on one thread is seen by isActive on another.
     */
    private volatile boolean active = true;

    public GuardedTask(Action task) {
        this.task = task;
    }

    public boolean isActive() {
        return active;
    }

    /** Stops later runs of the task. */
    public void cancel() {
        active = false;
    }
}
