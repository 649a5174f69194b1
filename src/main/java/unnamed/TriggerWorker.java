package unnamed;

import android.content.Context;

/**
 * lastRunTime is always zero; the work only asks VNM to rotate the IP.
 */
public final class TriggerWorker implements WorkItem {
	public final long lastRunTime;

	public TriggerWorker() {
		this.lastRunTime = 0L;
	}

	@Override
	public WorkStatus run(Context context, WorkerParams params) {
		WorkStatus result;
		if (!BuildInfo.isVcnSupported()) {
			result = WorkStatus.failure();
		} else {
			VnmManagerHolder.withInstance(WorkSchedulingConsumer.ipRotate);
			result = WorkStatus.success();
		}
		return result;
	}
}
