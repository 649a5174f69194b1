/*
 * Work item whose action is chosen by kind. Kind 0 broadcasts an IP rotation action. Kind 1
 * cancels the work named in the worker parameters and fails. Any other kind runs or cancels the
 * synthetic connectivity test. SupplierFactory builds kind 1 as its fallback for unknown names,
 * kind 2 for SyntheticConnectivityTestWorkItem and kind 0 for the bridge IP rotate name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import j$.util.Optional;

public final class ConfigurableWorkItem implements WorkItem {
    private final int kind;

    /**
     * Queues the test only when the feature flag is on and the bridge service is present.
     */
    public static void scheduleSyntheticTestIfEnabled(Context context) {
        if (!(Boolean) FeatureFlags.enableSyntheticConnectivityTest.get() || !GcsBridgeTroubleshooter.isBridgeServicePresent(context)) {
            return;
        }
        WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.SCHEDULE_SYNTHETIC_TEST);
    }

    @Override
    public final Scheduler run(Context context, WorkerParams workerParams) {
        switch (kind) {
            case 0:
                TunnelBroadcaster.sendBroadcast(context, new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_IP_ROTATION"));
                return Scheduler.success();
            case 1:
                {
                    Optional of;
                    // Without a work item name nothing is cancelled; a non-empty sub name is set
                    // on the unique name before the item is built.
                    String workItemName = workerParams.getString("GcsLibWorkItemName");
                    if (TextUtils.isEmpty(workItemName)) {
                        of = Optional.empty();
                    } else {
                        String subName = workerParams.getString("GcsLibWorkItemSubName");
                        if (TextUtils.isEmpty(subName)) {
                            of = Optional.of(WorkItemUniqueName.create(workItemName).buildWorkItem());
                        } else {
                            ResultBuilder create = WorkItemUniqueName.create(workItemName);
                            create.setName(subName);
                            of = Optional.of(create.buildWorkItem());
                        }
                    }
                    of.ifPresent(WorkTaskDispatcher.cancelMissingWorkItem);
                    // Returns failure even after the cancellation has been dispatched.
                    return Scheduler.failure();
                }
            default:
                {
                    Scheduler success;
                    // While the flag stays on, each run broadcasts the test action and queues
                    // itself again through scheduleSyntheticTestIfEnabled; once the flag is off,
                    // the run cancels the schedule and still succeeds.
                    if (!(Boolean) FeatureFlags.enableSyntheticConnectivityTest.get()) {
                        WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.CANCEL_SYNTHETIC_TEST);
                        success = Scheduler.success();
                    } else {
                        TunnelBroadcaster.sendBroadcast(context, new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_RUN_SYNTHETIC_CONNECTIVITY_TEST"));
                        scheduleSyntheticTestIfEnabled(context);
                        success = Scheduler.success();
                    }
                    return success;
                }
        }
    }

    public ConfigurableWorkItem(int i) {
        this.kind = i;
    }
}
