package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * One-way client for the GCS service; these codes must match the server side.
 */
public final class GcsServiceProxy extends AidlProxy implements GcsServiceApi {
   public GcsServiceProxy(IBinder binder) {
      super(binder, "com.google.android.apps.gcs.service.IGcsService");
   }

   @Override
   public final void setUntrustedWifiEnabled(Bundle bundle, OnSunspotEnabledCallback callback) {
      Parcel request = this.createRequestParcel();
      AidlParcels.writeParcelable(request, bundle);
      AidlParcels.writeStrongInterface(request, callback);
      this.transactOneway(9, request);
   }

   @Override
   public final void setBridgeEnabled(Bundle bundle, SetBridgeEnabledCallback callback) {
      Parcel request = this.createRequestParcel();
      AidlParcels.writeParcelable(request, bundle);
      AidlParcels.writeStrongInterface(request, callback);
      this.transactOneway(5, request);
   }
}
