/*
 * Client-side Binder wrapper for the sunspot-usage callback; GcsServiceStub drives it through
 * createRequestParcel and transactOneway.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class GetSunspotUsageCallbackProxy extends AidlProxy implements IInterface {

  public GetSunspotUsageCallbackProxy(IBinder ibinder) {
    super(ibinder, "com.google.android.apps.gcs.service.IGetSunspotUsageCallback");
  }
}
