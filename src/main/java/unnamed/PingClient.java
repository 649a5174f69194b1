/*
 * Waits on a Task and makes finished ones. await blocks the caller on a one-shot latch that the
 * task's completion listener releases, then turns the outcome into a return value or a standard
 * concurrent exception. completed sets the result on a CompletionSource before handing out its
 * task.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Base of the ping job's datagram clients; also holds the blocking wait on a Task and a Task
 * already completed with a result.
 */
public abstract class PingClient {

    /** Blocks until the task completes, then returns its result or throws its failure. */
    public static Object await(Task task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        // A task that has already finished skips the latch and the listener entirely.
        if (!task.isComplete()) {
            CountDownLatch latch = new CountDownLatch(1);
            task.addCompletionListener(Runnable::run, completed -> latch.countDown());
            // latch.await returns false when the time runs out before the listener counts down.
            if (!latch.await(timeout, unit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        // This is checked only after success fails, so a cancelled task gives
        // CancellationException while any other failure is wrapped in ExecutionException.
        if (task.cancelled) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /** Returns a task that has already completed with the given result. */
    public static Task completed(Object result) {
        CompletionSource source = new CompletionSource(null, null);
        source.setResult(result);
        return source.getTask();
    }
}
