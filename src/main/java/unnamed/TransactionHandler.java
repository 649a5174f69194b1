/*
 * Receives the result of resolving an endpoint's target as a future callback and answers the
 * client binder with one oneway transaction. A result that is not a binder takes the failure path,
 * so the client is told of a failure through OnDeviceServerEndpoint.setupFailed and is never sent
 * the object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.frameworks.client.data.android.binder.OnDeviceServerEndpoint;

/**
 * Answers a client's setup transaction once the endpoint's target is resolved: sends the target
 * binder back with code 1, or reports the failure with code 2.
 */
public final class TransactionHandler implements FutureCallback {
  private final OnDeviceServerEndpoint endpoint;
  private final IBinder client;
  private final int callingUid;

  public TransactionHandler(OnDeviceServerEndpoint endpoint, IBinder client, int callingUid) {
    this.endpoint = endpoint;
    this.client = client;
    this.callingUid = callingUid;
  }

  @Override
  public void onSuccess(Object result) {
    // instanceof is also false for a null result, so null goes to onFailure too.
    if (!(result instanceof IBinder)) {
      onFailure(new IllegalStateException("resolved target is not a binder: " + result));
      return;
    }
    Parcel parcel = Parcel.obtain();
    try {
      // The int is written before the binder; whoever reads the parcel must read them in that
      // order.
      parcel.writeInt(1);
      parcel.writeStrongBinder((IBinder) result);
      // FLAG_ONEWAY returns without waiting for the client, which is why no reply parcel is
      // passed.
      client.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
    } catch (RemoteException e) {
      // The client is gone; there is nobody left to tell.
    } finally {
      // The finally block recycles the parcel even when transact throws.
      parcel.recycle();
    }
  }

  @Override
  public void onFailure(Throwable throwable) {
    OnDeviceServerEndpoint.setupFailed(client, throwable);
  }
}
