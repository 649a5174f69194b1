/*
 * Forwards SetBridgeEnabledCallback calls to a remote binder as one-way transactions with no
 * arguments: code 1 for onEnabled and code 2 for onDisabled.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SetBridgeEnabledCallbackProxy extends AidlProxy
    implements SetBridgeEnabledCallback {

  public SetBridgeEnabledCallbackProxy(IBinder ibinder) {
    super(ibinder, "com.google.android.apps.gcs.service.ISetBridgeEnabledCallback");
  }

  @Override
  public final void onEnabled() {
    Parcel request = createRequestParcel();
    transactOneway(1, request);
  }

  @Override
  public final void onDisabled() {
    Parcel request = createRequestParcel();
    transactOneway(2, request);
  }
}
