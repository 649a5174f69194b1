/*
 * Base for work items that run once. enqueue builds a one-time request for GcsWorker, passing only
 * the item's name as input, and enqueues it as unique work under that name with the subclass's
 * ExistingWorkPolicy. Subclasses supply the policy, the name and execute, and may override
 * getConstraints.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.gcs.service.worker.GcsWorker;

import j$.time.Duration;

import java.util.LinkedHashSet;

public abstract class GcsOneTimeWorkItem implements GcsWorkItem {
  protected abstract ExistingWorkPolicy getPolicy();

  public Constraints getConstraints() {
    return ConstraintsFactory.create(false, new LinkedHashSet<>(), 1);
  }

  public final void enqueue(Context context) {
    try {
      BackgroundWorkManager workQueue = BackgroundWorkManager.getInstance(context);
      String workItemName = getWorkItemName();
      ExistingWorkPolicy policy = getPolicy();

      WorkerParamsBuilder data = WorkTasks.newParams();
      data.putString("workItemName", getWorkItemName());
      WorkerParams workParams = data.build();

      TaskRequestBuilder builder = new OneTimeTaskRequestBuilder(GcsWorker.class);
      builder.setInput(workParams);
      builder.setConstraints(getConstraints());
      builder.setBackoffDelay(Duration.ZERO);

      // The same name serves as the uniqueness key here and as the worker's only input.
      workQueue.enqueueUniqueOneTime(workItemName, policy, builder.build());
    } catch (IllegalStateException exception) {
      LogDelegate.logErrorWithThrowable(
          "GcsOneTimeWorkItem", exception, "Unable to enque work request %s", getWorkItemName());
    }
  }
}
