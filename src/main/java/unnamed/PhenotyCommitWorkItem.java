/*
 * One-time job that checks eligibility using the account name, or an empty string when there is
 * none, and fails when not eligible. Otherwise it syncs Settings and does the same account
 * hand-off as the services-changed job. It then turns the op-noted callback on or off to match the
 * permissionUsageLogging flag. REPLACE swaps out any queued run.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.util.LinkedHashSet;

public final class PhenotyCommitWorkItem extends GcsOneTimeWorkItem {
  public static void schedule(Context context) {
    new PhenotyCommitWorkItem().enqueue(context);
  }

  @Override
  public final Scheduler execute(Context context) {
    boolean isEligible =
        new PhenotypeChecker(
                MetricsLogger.of(context),
                "com.google.android.apps.gcs",
                "gcs_phenotype_prefs",
                context)
            .isEligible(AccountUtil.getAccountNameOrEmpty(context));
    if (!isEligible) {
      return Scheduler.failure();
    }
    Settings.sync(context);
    Account account = AccountUtil.getAccount(context);
    if (account != null && BridgeController.isBridgeEnabledAndNotForgotten()) {
      BridgeController.postAccountWork(context, account);
    }
    if ((Boolean) AppPropsFlags.permissionUsageLogging.get()) {
      AppOpsMonitor appOpsMonitor = AppOpsHolder.getInstance(context).monitor;
      // callbackSet, guarded by the monitor lock, makes both branches safe to repeat: the callback
      // is registered at most once, and only where the platform supports it, and cleared only if
      // it was set.
      synchronized (appOpsMonitor.lock) {
        if (!appOpsMonitor.callbackSet && Platform.supportsOpNoted()) {
          appOpsMonitor.ops.setOnOpNotedCallback(appOpsMonitor.executor, new AppOpListener(appOpsMonitor));
          appOpsMonitor.callbackSet = true;
        }
      }
    } else {
      AppOpsMonitor appOpsMonitor2 = AppOpsHolder.getInstance(context).monitor;
      synchronized (appOpsMonitor2.lock) {
        if (appOpsMonitor2.callbackSet) {
          appOpsMonitor2.ops.setOnOpNotedCallback(null, null);
          appOpsMonitor2.callbackSet = false;
        }
      }
    }
    return Scheduler.success();
  }

  @Override
  public final String getWorkItemName() {
    return "PhenotyCommitWorkItem";
  }

  @Override
  public final Constraints getConstraints() {
    return ConstraintsFactory.create(false, new LinkedHashSet<>(), 2);
  }

  @Override
  protected final ExistingWorkPolicy getPolicy() {
    return ExistingWorkPolicy.REPLACE;
  }
}
