/*
 * Work item that runs BondingSpecDownloader through TrafficTags.withTag(19, ...) and returns its
 * Scheduler result, while scheduleIfNeeded decides when it must be queued.
 */
package unnamed;

import android.content.Context;

public final class BondingSpecDownloadWorkItem implements WorkItem {
    public static final FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/service/worker/items/BondingSpecDownloadWorkItem");

    @Override
    public final Scheduler run(Context context, WorkerParams workerParams) {
        return (Scheduler) TrafficTags.withTag(19, new BondingSpecDownloader(context));
    }

    /**
     * Enqueues only when the bridge service is present and the flag's spec id differs from the
     * stored id, which the downloader writes only after a run that succeeds.
     */
    public static void scheduleIfNeeded(Context context) {
        if (GcsBridgeTroubleshooter.isBridgeServicePresent(context) && !((Integer) FeatureFlags.bondingSpecId.get()).equals(GcsPrefs.bondingSpecId.get())) {
            WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.enqueueBondingSpec);
        }
    }
}
