/*
 * A Runnable that binds a status service in another app; the connection object it builds delivers
 * the bundle and status code once bound.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends a bridge-state bundle to Tycho: binds Tycho's bridge status service, and the connection
 * sends the bundle with the status code once bound.
 */
public final class BridgeNotificationTask implements Runnable {
  private final Context context;
  private final Bundle extras;
  private final int statusCode;

  public BridgeNotificationTask(Context context, Bundle extras, int statusCode) {
    // Keeps the application context so the binding is not tied to a shorter-lived caller context.
    this.context = context.getApplicationContext();
    this.extras = extras;
    this.statusCode = statusCode;
  }

  @Override
  public void run() {
    String tycho = PackageUtil.TYCHO_PACKAGE.get();
    // A null package info means the package is absent, so nothing is bound and the bundle is only
    // logged.
    if (PackageUtil.getPackageInfo(context, tycho) == null) {
      GcsLog.logDebug("Tycho not installed, bridge state %s not sent", extras);
      return;
    }
    Intent intent = new Intent("com.google.android.apps.tycho.IBridgeStatusService").setPackage(tycho);
    BridgeStatusServiceConnection connection =
        new BridgeStatusServiceConnection(extras, new BridgeStatus(statusCode));
    // On bind failure only a warning is logged; there is no retry.
    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
      GcsLog.logWarning("Unable to bind the bridge status service of %s", tycho);
    }
  }
}
