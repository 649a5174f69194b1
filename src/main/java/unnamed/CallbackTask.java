/*
 * Captures the outcome when built and delivers it later; the callback is looked up through the
 * sender's job only when the task runs.
 */
package unnamed;

import java.util.List;

/**
 * Hands a batch ping's results to the job's callback (kind 1, the only kind), for running on the
 * handler thread.
 */
public final class CallbackTask implements Runnable {
    private final BatchPingSender sender;
    private final boolean success;
    private final List results;

    public CallbackTask(BatchPingSender sender, boolean success, List results, int kind) {
        this.sender = sender;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        // The results list is passed on as given, not copied.
        sender.job.callback.onResult(success, results);
    }
}
