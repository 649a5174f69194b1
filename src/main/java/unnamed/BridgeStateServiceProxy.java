/*
 * Client proxy for IBridgeStateService: getContinuousVpnStatus writes the callback binder after
 * the interface token and sends transaction code 1 one-way, so the answer can only come back
 * through the callback.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class BridgeStateServiceProxy extends AidlProxy implements IBridgeStateService {
   public BridgeStateServiceProxy(IBinder binder) {
      super(binder, "com.google.android.apps.gcs.service.IBridgeStateService");
   }

   @Override
   public final void getContinuousVpnStatus(ContinuousVpnStatusCallback callback) {
      Parcel request = this.createRequestParcel();
      AidlParcels.writeStrongInterface(request, callback);
      this.transactOneway(1, request);
   }
}
