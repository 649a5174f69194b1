/*
 * Wraps a remote IBinder as a client-side AIDL proxy: a caller takes a Parcel already stamped with
 * the interface token from createRequestParcel, writes its arguments, then hands it to a transact
 * helper, which recycles that request in every case. transactForResult returns the reply for the
 * caller to read and then recycle; the other two helpers keep no reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AidlProxy implements IInterface {
   public final IBinder binder;
   private final String descriptor;

   public final Parcel createRequestParcel() {
      Parcel request = Parcel.obtain();
      request.writeInterfaceToken(this.descriptor);
      return request;
   }

   public final Parcel transactForResult(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.binder.transact(code, data, reply, 0);
         // readException rethrows an error that the remote side wrote into the reply; on a
         // RuntimeException the reply is recycled here because the caller never receives it.
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   public final void transactAndRecycle(int code, Parcel data) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public final void transactOneway(int code, Parcel data) {
      try {
         try {
            // Flag 1 is FLAG_ONEWAY, so no reply Parcel is passed or waited for.
            this.binder.transact(code, data, (Parcel)null, 1);
         } finally {
            data.recycle();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   protected AidlProxy(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
