/*
 * Chains tasks through one field that holds the turn-over future of the most recently submitted
 * task. Each submission swaps in its own turn-over future and attaches its start to the previous
 * one's completion.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs asynchronous tasks one after another: each task starts only once the future of the task
 * submitted before it is done, whatever its outcome. A task cancelled before its turn never starts.
 */
public final class TaskSequencer {
    /**
     * Starts as an already completed future, so the first submitted task is handed to its executor
     * at once.
     */
    private ListenableFuture last = ImmediateFuture.NULL;

    private TaskSequencer() {
    }

    public static TaskSequencer create() {
        return new TaskSequencer();
    }

    public ListenableFuture submitAsync(AsyncCallable callable, Executor executor) {
        if (callable == null || executor == null) {
            throw new NullPointerException();
        }
        ListenableTask task = ListenableTask.create(callable);
        // Completed when this task finishes, however it finishes; the next submission waits on
        // this rather than on the task itself.
        SettableFuture turnOver = SettableFuture.create();
        ListenableFuture previous;
        // Swapping under the lock gives every submission a distinct predecessor, so two concurrent
        // calls cannot both start after the same task.
        synchronized (this) {
            previous = last;
            last = turnOver;
        }
        task.addListener(() -> turnOver.set(null), DirectExecutor.INSTANCE);
        previous.addListener(() -> {
            // A task already done here was cancelled before its turn. It is not run, and because
            // it is done its turn-over future is already set, so the next task proceeds.
            if (task.isDone()) {
                return;
            }
            try {
                executor.execute(task);
            } catch (RejectedExecutionException e) {
                // A rejecting executor fails the task instead of throwing, which also completes
                // turnOver, so the chain keeps moving.
                task.setException(e);
            }
        }, DirectExecutor.INSTANCE);
        return task;
    }
}
