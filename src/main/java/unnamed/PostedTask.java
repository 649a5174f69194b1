/*
 * Holds only the pool and the task's id, never the task itself, and asks the pool to cancel that
 * id each time it runs.
 */
package unnamed;

/**
 * The timeout of a task in a TaskPool (kind 2, the only kind): posted to fire once the task's
 * maximum runtime has passed, it cancels the task if it is still pending or running.
 */
public final class PostedTask implements Runnable {
    private final TaskPool pool;
    private final int taskId;

    public PostedTask(TaskPool pool, int taskId, int kind) {
        this.pool = pool;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        pool.cancelTask(taskId);
    }
}
