/*
 * Wraps a WifiStateReceiver. Each broadcast is passed to it first, and then, where Wi-Fi refresh
 * is supported, the VNM holder gets the WIFI_REFRESH consumer.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForwardingReceiver extends BroadcastReceiver {

  final WifiStateReceiver outer;

  @Override
  public final void onReceive(Context context, Intent intent) {
    outer.onReceive(context, intent);
    if (!BuildInfo2.supportsWifiRefresh()) {
      return;
    }
    // withInstance does nothing while no holder instance is set, so the request is dropped.
    VnmManagerHolder.withInstance(WorkSchedulingConsumer.WIFI_REFRESH);
  }

  public ForwardingReceiver(WifiStateReceiver outer) {
    this.outer = outer;
  }
}
