/*
 * Client-side Binder wrapper for the signals callback interface; it adds no call methods of its
 * own.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class GetSignalsCallbackProxy extends AidlProxy implements IInterface {

  public GetSignalsCallbackProxy(IBinder ibinder) {
    super(ibinder, "com.google.android.apps.gcs.service.IGetSignalsCallback");
  }
}
