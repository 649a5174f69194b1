package unnamed;

import android.content.Context;

/**
 * Starts the bridge at once; delayMillis is not read here.
 */
public final class BridgeAutoStartWorkItem implements WorkItem {
    public long delayMillis;

    @Override
    public final Scheduler execute(Context context, WorkerParams workerParams) {
        VnmManagerHolder.withInstance(WorkScheduler.START_BRIDGE);
        return Scheduler.success();
    }
}
