package unnamed;

import android.content.Context;

/**
 * Wormhole work item: kind 0 subscribes to the Wormhole FCM topic
 * ("cgalvgcGcsLib_WormholeFcmSubscribeWorkItem"), kind 1 reports DUN usage
 * ("cgalvgcGcsLib_WormholeReportDunUsageWorkItem").
 */
public final class WormholeReportDunUsageWorkItem implements WorkItem {
  private final int kind;

  public WormholeReportDunUsageWorkItem(int kind) {
    this.kind = kind;
  }

  @Override
  public Scheduler run(Context context, WorkerParams params) {
    // The FCM subscription and the DUN usage report are made by the Wormhole code.
    InMemoryLogs.logWithTag(
        "WormholeWorkItem",
        "%s not available in this build",
        kind == 0 ? "FCM subscribe" : "DUN usage report");
    return Scheduler.failure();
  }
}
