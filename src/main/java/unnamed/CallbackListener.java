/*
 * Implementations inspect the task to learn which way it ended.
 */
package unnamed;

/**
 * Told when a Task completes, whether it succeeded, failed or was cancelled.
 */
public interface CallbackListener {
    void onComplete(Task task);
}
