/*
 * One-time work item identified by a name chosen by the caller. Enqueuing replaces any pending
 * work with that name, and executing cancels work with that same name and then reports success.
 */
package unnamed;

import android.content.Context;

public final class NamedOneTimeWorkItem extends GcsOneTimeWorkItem {
  final String workItemName;

  public NamedOneTimeWorkItem(String workItemName) {
    this.workItemName = workItemName;
  }

  @Override
  protected final ExistingWorkPolicy getPolicy() {
    return ExistingWorkPolicy.REPLACE;
  }

  @Override
  public final Scheduler execute(Context context) {
    WorkTasks.cancelByName(context, workItemName);
    return Scheduler.success();
  }

  @Override
  public final String getWorkItemName() {
    return workItemName;
  }
}
