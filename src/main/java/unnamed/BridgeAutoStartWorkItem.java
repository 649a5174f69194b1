/*
 * Work item that passes BRIDGE_LISTENER_REFRESH to VnmManagerHolder.withInstance and succeeds;
 * GcsHelper.scheduleBridgeAutoStart sets delayMillis.
 */
package unnamed;

import android.content.Context;

public final class BridgeAutoStartWorkItem implements WorkItem {
    public long delayMillis;

    @Override
    public final Scheduler run(Context context, WorkerParams workerParams) {
        VnmManagerHolder.withInstance(WorkSchedulingConsumer.BRIDGE_LISTENER_REFRESH);
        return Scheduler.success();
    }
}
