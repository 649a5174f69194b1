/*
 * One-time job run after the account set changes. It does nothing more when Settings is disabled.
 * Otherwise, if no account remains, it disables Bridge with the no-accounts reason, then schedules
 * PhenotyCommitWorkItem. KEEP leaves a run that is already queued in place.
 */
package unnamed;

import android.content.Context;

public final class HandleAccountsChangedWorkItem extends GcsOneTimeWorkItem {
  public static void schedule(Context context) {
    new HandleAccountsChangedWorkItem().enqueue(context);
  }

  @Override
  public final Scheduler execute(Context context) {
    if (!Settings.isEnabled(context)) {
      return Scheduler.success();
    }
    if (AccountUtil.hasNoAccounts(context)) {
      VnmManagerHolder.withInstance(
          new DispatchingConsumer(context, 1));
    }
    PhenotyCommitWorkItem.schedule(context);
    return Scheduler.success();
  }

  @Override
  public final String getWorkItemName() {
    return "HandleAccountsChangedWorkItem";
  }

  @Override
  protected final ExistingWorkPolicy getPolicy() {
    return ExistingWorkPolicy.KEEP;
  }
}
