/*
 * Runs one of two Wormhole jobs, chosen by the kind fixed at construction: kind 0 subscribes to
 * the FCM topic named in its input, and every other kind logs and reports failure.
 */
package unnamed;

import android.content.Context;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Wormhole work item: kind 0 subscribes to the Wormhole FCM topic
 * ("cgalvgcGcsLib_WormholeFcmSubscribeWorkItem"), kind 1 reports DUN usage
 * ("cgalvgcGcsLib_WormholeReportDunUsageWorkItem").
 */
public final class WormholeReportDunUsageWorkItem implements WorkItem {
  /** The input's ACTION that subscribes to its FCM_TOPIC, as VcnConfigDownload sets it. */
  private static final int ACTION_SUBSCRIBE = 1;

  private final int kind;

  public WormholeReportDunUsageWorkItem(int kind) {
    this.kind = kind;
  }

  @Override
  public Scheduler run(Context context, WorkerParams params) {
    if (kind == 0) {
      String topic = params.getString("FCM_TOPIC");
      // getInt gives 0 for a missing or non-Integer ACTION, so any input without ACTION=1 fails,
      // as does a missing or non-String FCM_TOPIC; the whole input is logged to show what arrived.
      if (params.getInt("ACTION") != ACTION_SUBSCRIBE || topic == null) {
        InMemoryLogs.logWithTag("WormholeWorkItem", "No FCM topic to subscribe to: %s", params);
        return Scheduler.failure();
      }
      // Success is returned as soon as this call returns; nothing here waits on any result of the
      // subscription itself.
      new FirebaseMessaging(context).subscribeToTopic(topic);
      InMemoryLogs.logWithTag("WormholeWorkItem", "Subscribed to FCM topic %s", topic);
      return Scheduler.success();
    }
    // The tree holds no request, client or endpoint for a DUN usage report.
    InMemoryLogs.logWithTag("WormholeWorkItem", "DUN usage report not available in this build");
    return Scheduler.failure();
  }
}
