/*
 * Server-side base for AIDL services: the constructor registers this Binder as its own local
 * interface under a descriptor, and onTransact checks the caller's interface token on user codes
 * before handing unclaimed codes to onInternalTransact, which subclasses override and which here
 * claims none.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AidlStub extends Binder implements IInterface {
   @Override
   public final IBinder asBinder() {
      return this;
   }

   protected boolean onInternalTransact(int code, Parcel data, Parcel reply) throws RemoteException {
      return false;
   }

   protected AidlStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above the user range are system transactions handled by Binder itself.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // Throws SecurityException if the request was written for a different descriptor, so no
         // argument is read from a foreign parcel.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.onInternalTransact(code, data, reply);
   }
}
