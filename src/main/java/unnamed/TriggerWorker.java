/*
 * On builds that support VCN, runs the ipRotate consumer against the VNM manager holder and
 * reports success; otherwise it fails.
 */
package unnamed;

import android.content.Context;

public final class TriggerWorker implements WorkItem {
	public final long lastRunTime;

	public TriggerWorker() {
		this.lastRunTime = 0L;
	}

	@Override
	public Scheduler run(Context context, WorkerParams params) {
		Scheduler result;
		if (!BuildInfo.isVcnSupported()) {
			result = Scheduler.failure();
		} else {
			VnmManagerHolder.withInstance(WorkSchedulingConsumer.ipRotate);
			result = Scheduler.success();
		}
		return result;
	}
}
