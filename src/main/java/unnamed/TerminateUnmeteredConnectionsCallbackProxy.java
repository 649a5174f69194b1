/*
 * Client-side Binder wrapper for the terminate-unmetered-connections callback; GcsServiceStub
 * sends it code 1 with an empty one-way request.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class TerminateUnmeteredConnectionsCallbackProxy
    extends AidlProxy
    implements IInterface {

  public TerminateUnmeteredConnectionsCallbackProxy(IBinder ibinder) {
    super(ibinder, "com.google.android.apps.gcs.service.ITerminateUnmeteredConnectionsCallback");
  }
}
