/*
 * One-time job that syncs Settings; if an account exists and Bridge is enabled and not forgotten,
 * it hands that account to the manager through postAccountWork. It always succeeds, and KEEP
 * leaves a queued run in place.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

public final class HandleGservicesChangedWorkItem extends GcsOneTimeWorkItem {
  public static void schedule(Context context) {
    new HandleGservicesChangedWorkItem().enqueue(context);
  }

  @Override
  public final Scheduler execute(Context context) {
    Settings.sync(context);
    Account account = AccountUtil.getAccount(context);
    if (account != null && BridgeController.isBridgeEnabledAndNotForgotten()) {
      BridgeController.postAccountWork(context, account);
    }
    return Scheduler.success();
  }

  @Override
  public final String getWorkItemName() {
    return "HandleGservicesChangedWorkItem";
  }

  @Override
  protected final ExistingWorkPolicy getPolicy() {
    return ExistingWorkPolicy.KEEP;
  }
}
