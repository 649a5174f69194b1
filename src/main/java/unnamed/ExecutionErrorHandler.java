/*
 * One-method callback that receives the RejectedExecutionException raised when a task could not be
 * queued.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

/** Told when an executor rejects a task handed to it through a {@link FallbackExecutor}. */
public interface ExecutionErrorHandler {
    void handleRejection(RejectedExecutionException e);
}
