/*
 * Broadcast receiver that forwards the package events it is given to the AndroidContextWrapper it
 * was built with.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches Tycho's package for the VPN service: cleared data stops the bridge and the service, and
 * an added, replaced or changed package starts the bridge again.
 */
final class PackageChangeReceiver extends BroadcastReceiver {

  final AndroidContextWrapper service;

  public PackageChangeReceiver(AndroidContextWrapper service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    GcsLog.logInfo("Tycho package event %s", action);
    // Only the data-cleared action stops anything; every other action, including a null one,
    // restarts the bridge, so the filter this is registered with decides which events reach that
    // branch.
    if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
      service.stopBridge();
      service.requestStop();
    } else {
      service.startBridge();
    }
  }
}
