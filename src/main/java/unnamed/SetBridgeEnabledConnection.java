/*
 * Worker thread that packs the request fields of its connection into a Bundle and makes the
 * setBridgeEnabled call. The result of that call arrives later through the callback. Its finally
 * block clears the connection's service whether the call returns or throws.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

/** A thread that calls setBridgeEnabled on the service. */
final class SetBridgeEnabledConnection extends Thread {
  final BridgeEnabledConnection connection;

  public SetBridgeEnabledConnection(BridgeEnabledConnection connection) {
    super("SetBridgeEnabledConnection");
    this.connection = connection;
  }

  @Override
  public void run() {
    try {
      Bundle data = new Bundle();
      data.putBoolean("user_triggered", connection.userTriggered);
      data.putBoolean("bridge_enabled", connection.bridgeEnabled);
      Account acct = connection.account;
      // The account key is left out of the bundle, not set to null, when no account was given.
      if (acct != null) {
        data.putParcelable("account", acct);
      }
      connection.service.setBridgeEnabled(data, connection.callback);
    } catch (RemoteException e) {
      // A failed remote call is only logged here, so the callback may never fire and the waiting
      // work item then ends at its latch timeout.
      LogHelper.logWithCause(
          UpdateBridgeEnabledStateInGcsAppWorkItem.LOG.atWarning(),
          "Failed to update bridge state in GCS",
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem$SetBridgeEnabledConnection$1",
          "run",
          '\u00ca',
          "UpdateBridgeEnabledStateInGcsAppWorkItem.java",
          e);
    } finally {
      BridgeEnabledConnection.clearService(connection);
    }
  }
}
