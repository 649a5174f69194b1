/*
 * Broadcast receiver that enqueues a Bridge running-state work item whenever a WorkItemScheduler
 * is present. If TRACK_GCS_APP_STATE is on at construction, it also offers a ForwardingReceiver
 * that calls back into this receiver before requesting a Wi-Fi refresh.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import j$.util.Optional;

final class WifiStateReceiver extends BroadcastReceiver {

  public final Optional forwarder;

  @Override
  public final void onReceive(Context context, Intent intent) {
    WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.enqueueBridgeRunningState);
  }

  public WifiStateReceiver() {
    // The flag is read once in the constructor, so later flag changes do not alter forwarder for
    // this instance.
    if (((Boolean) FeatureFlags.TRACK_GCS_APP_STATE.get()).booleanValue()) {
      forwarder = Optional.of(new ForwardingReceiver(this));
    } else {
      forwarder = Optional.empty();
    }
  }

}
