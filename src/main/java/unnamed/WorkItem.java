/*
 * The contract for one named unit of work. run returns a Scheduler outcome, and WorkItemRunnable
 * treats a run that throws as a failure.
 */
package unnamed;

import android.content.Context;

/**
 * A named job of the core library, run by GcsLibWorker with the input of its work request and
 * looked up by name through a {@link WorkItemProvider}.
 */
public interface WorkItem {
  Scheduler run(Context context, WorkerParams params);
}
