/*
 * One work item with two behaviors chosen by type. Type 0 refreshes VCN on reset and, when run,
 * schedules a TriggerWorker. Any other type stops the refresh and clears the keyframe-period
 * preference on reset. When run, it maps the VNM manager holder through EXTRACTOR_7, falling back
 * to DelegatingSupplier when no holder exists. Both types fail on builds without VCN support.
 */
package unnamed;

import android.content.Context;

public final class VcnServiceTask implements ResettableWorkItem {
	private final int type;

	public VcnServiceTask(int type) {
		this.type = type;
	}

	@Override
	public void reset() {
		switch (type) {
			case 0:
				WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.refreshVcn);
				break;
			default:
				WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.stopRefresh);
				GcsPrefs.reportVnmKeyframePeriodSeconds.clear();
				break;
		}
		return;
	}

	@Override
	public Scheduler run(Context context, WorkerParams params) {
		switch (type) {
			case 0:
				if (!BuildInfo.isVcnSupported()) {
					return Scheduler.failure();
				}
				TriggerWorker d = new TriggerWorker();
				WorkItemScheduler.getInstance().ifPresent(new PrintWriterConsumer(d, 10));
				return Scheduler.success();
			default:
				if (!BuildInfo.isVcnSupported()) {
					return Scheduler.failure();
				}
				return ((Scheduler) VnmManagerHolder.getInstanceOptional()
						.map(MetricExtractor.EXTRACTOR_7).orElseGet(new DelegatingSupplier(this, 0)));
		}
	}
}
