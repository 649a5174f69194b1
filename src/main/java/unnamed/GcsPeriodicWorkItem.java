/*
 * Base for repeating work items. enqueue builds a periodic request for GcsWorker and enqueues it
 * as unique periodic work under the item's name with the subclass's PeriodicPolicy. The subclass
 * supplies the repeat and flex intervals as Durations, which are converted to milliseconds. The
 * worker input carries only the item name.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.gcs.service.worker.GcsWorker;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

public abstract class GcsPeriodicWorkItem implements GcsWorkItem {
  protected abstract PeriodicPolicy getPolicy();

  protected abstract Duration getRepeatInterval();

  protected abstract Duration getFlexInterval();

  public Constraints getConstraints() {
    throw null;
  }

  public final void enqueue(Context context) {
    try {
      BackgroundWorkManager workQueue = BackgroundWorkManager.getInstance(context);
      String workItemName = getWorkItemName();
      PeriodicPolicy policy = getPolicy();

      WorkerParamsBuilder data = WorkTasks.newParams();
      data.putString("workItemName", getWorkItemName());
      WorkerParams workParams = data.build();

      TaskRequestBuilder builder =
          new PeriodicTaskRequestBuilder(
              GcsWorker.class,
              getRepeatInterval().toMillis(),
              TimeUnit.MILLISECONDS,
              getFlexInterval().toMillis(),
              TimeUnit.MILLISECONDS);
      builder.setInput(workParams);
      builder.setConstraints(getConstraints());

      workQueue.enqueueUniquePeriodic(workItemName, policy, builder.build());
    } catch (IllegalStateException exception) {
      LogDelegate.logErrorWithThrowable(
          "GcsPeriodicWorkItem", exception, "Unable to enque work request: %s", getWorkItemName());
    }
  }
}
