/*
 * Commits the stored phenotype configuration for the current account, using an empty name when
 * there is none, and reports the outcome to the work scheduler. After a successful commit it
 * broadcasts the update intent and then has the VNM manager register its refresh listener. A
 * failed commit only logs and returns failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A WorkItem that commits the phenotype configuration. On success it broadcasts a phenotype update
 * and refreshes the configuration in VNM.
 */
public final class PhenotypeCommitWorkItem implements WorkItem {
  private static final FluentLogger LOG =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/PhenotypeCommitWorkItem");

  @Override
  public Scheduler run(Context context, WorkerParams workerParameters) {
    PhenotypeStore store =
        new PhenotypeStore(
            MetricsLogger.getInstance(context),
            BridgeSetupTask.getPhenotypeClient(context),
            "phenotype_prefs",
            context);

    // The store is built fresh on each run over the "phenotype_prefs" preferences, and its boolean
    // result alone decides the returned status.
    boolean committed = store.commit(AccountUtil.getAccountNameOrEmpty(context));
    if (committed) {
      LOG.atInfo()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/PhenotypeCommitWorkItem",
              "run",
              32,
              "PhenotypeCommitWorkItem.java")
          .log("Successfully committed phenotype configuration");

      TunnelBroadcaster.sendBroadcast(
          context,
          new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_PHENOTYPE_UPDATE"));

      // Action 17 registers the refresh listener on the VNM client; it runs only if the manager
      // instance exists.
      VnmManagerHolder.withInstance(WorkSchedulingConsumer.BRIDGE_LISTENER_REFRESH);
      return Scheduler.success();
    } else {
      LOG.atWarning()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/PhenotypeCommitWorkItem",
              "run",
              44,
              "PhenotypeCommitWorkItem.java")
          .log("Failed to update phenotype configuration");
      return Scheduler.failure();
    }
  }
}
