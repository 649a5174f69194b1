/*
 * Owns one Task, made with the source and always the one getTask returns. setResult and
 * setException throw if the task is already settled, while trySetCancelled reports that through
 * its return value instead. The constructors ignore their arrays.
 */
package unnamed;

/**
 * Makes a Task and completes it: with a result, an exception, or a cancellation.
 */
public final class CompletionSource {
    private final Task task = new Task();

    public CompletionSource(byte[] unused, byte[] unused2) {
    }

    public CompletionSource(byte[] unused, byte[] unused2, byte[] unused3, byte[] unused4) {
    }

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!task.trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetCancelled() {
        return task.trySetCancelled();
    }
}
