/*
 * Static helpers that hold no state: each newParams call returns a fresh builder, and cancelByName
 * passes the name to the BackgroundWorkManager instance for the given context.
 */
package unnamed;

import android.content.Context;

/** Shortcuts of the app's work items to the work manager. */
public final class WorkTasks {
  private WorkTasks() {}

  /** A builder for the input of a work request. */
  public static WorkerParamsBuilder newParams() {
    return new WorkerParamsBuilder();
  }

  /** Cancels the unfinished work enqueued under this name. */
  public static void cancelByName(Context context, String name) {
    BackgroundWorkManager.getInstance(context).cancelUniqueWork(name);
  }
}
