/*
 * Receives the service binding for one setBridgeEnabled request and hands the call to a one-shot
 * worker thread. The constructor stores the request fields, which that thread reads. On the first
 * connection, onServiceConnected turns the binder into a service interface, stores it and starts
 * the thread. The thread clears the service field through clearService when its call ends.
 */
package unnamed;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/** Provides a service to invoke setBridgeEnabled on a thread. */
final class BridgeEnabledConnection implements ServiceConnection {
  /**
   * Created once per connection, and a Thread can be started only once, which is why
   * onServiceConnected checks its state.
   */
  private final Thread connectionThread;
  public final boolean bridgeEnabled;
  public final boolean userTriggered;
  public final SetBridgeEnabledCallback callback;
  public final Account account;
  /**
   * Non-null only between onServiceConnected and the end of the worker thread's call.
   */
  public GcsServiceApi service;

  public BridgeEnabledConnection(boolean bridgeEnabled, boolean userTriggered, SetBridgeEnabledCallbackStub callback, Account account) {
    this.connectionThread = new SetBridgeEnabledConnection(this);
    this.bridgeEnabled = bridgeEnabled;
    this.userTriggered = userTriggered;
    this.callback = callback;
    this.account = account;
  }

  @Override
  public void onServiceConnected(ComponentName cn, IBinder binder) {
    // Any callback after the thread has started, such as a reconnect, is ignored, since a second
    // start() would throw IllegalThreadStateException.
    if (this.connectionThread.getState() != Thread.State.NEW) {
      return;
    }
    LogEntryBuilder entry = UpdateBridgeEnabledStateInGcsAppWorkItem.LOG
        .atFine().withInjectedLogSite(
            "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem$SetBridgeEnabledConnection",
            "onServiceConnected", 223, "UpdateBridgeEnabledStateInGcsAppWorkItem.java");
    entry.log("Connected to %s", cn.flattenToShortString());
    GcsServiceApi service;
    if (binder == null) {
      service = null;
    } else {
      // A binder in the same process returns its local interface object; otherwise the raw binder
      // is wrapped in a proxy.
      IInterface iface = binder.queryLocalInterface("com.google.android.apps.gcs.service.IGcsService");
      if (iface instanceof GcsServiceApi) {
        service = (GcsServiceApi) iface;
      } else {
        service = new GcsServiceProxy(binder);
      }
    }
    // Assigned before start(), and Thread.start makes this write visible to the new thread, which
    // reads the field for its call.
    this.service = service;
    this.connectionThread.start();
  }

  @Override
  public void onServiceDisconnected(ComponentName cn) {
    LogEntryBuilder entry = UpdateBridgeEnabledStateInGcsAppWorkItem.LOG
        .atFine().withInjectedLogSite(
            "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem$SetBridgeEnabledConnection",
            "onServiceDisconnected", 231, "UpdateBridgeEnabledStateInGcsAppWorkItem.java");
    entry.log("Disconnected from %s", cn.flattenToShortString());
  }

  /**
   * Called by the worker thread when its call returns or throws, dropping the reference.
   */
  static void clearService(BridgeEnabledConnection connection) {
    connection.service = null;
  }
}
