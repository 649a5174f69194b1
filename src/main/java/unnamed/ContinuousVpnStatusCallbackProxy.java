/*
 * Forwards ContinuousVpnStatusCallback calls across Binder. Each method writes its bundle into a
 * request parcel and sends a one-way transaction: code 1 for onStatus and code 2 for onError.
 * These are the codes ContinuousVpnStatusCallbackStub dispatches on.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class ContinuousVpnStatusCallbackProxy extends AidlProxy
    implements ContinuousVpnStatusCallback {

  public ContinuousVpnStatusCallbackProxy(IBinder ibinder) {
    super(ibinder, "com.google.android.apps.gcs.service.IGetContinuousVpnStatusCallback");
  }

  @Override
  public final void onError(Bundle args) {
    Parcel request = createRequestParcel();
    AidlParcels.writeParcelable(request, args);
    transactOneway(2, request);
  }

  @Override
  public final void onStatus(Bundle status) {
    Parcel request = createRequestParcel();
    AidlParcels.writeParcelable(request, status);
    transactOneway(1, request);
  }
}
