/*
 * Wraps a binder for two-step calls: obtainData makes a parcel headed by the interface token, and
 * transact sends it and hands back the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A bound snapshot service: parcels to and from its binder under its interface descriptor. */
public final class SnapshotService {
    private final IBinder binder;
    private final String descriptor;

    public SnapshotService(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the data under the code and returns the reply, which the caller recycles. */
    public Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        // The data parcel is always recycled in finally, so callers must not touch it after
        // transact. The reply is recycled only on failure; otherwise the caller owns it.
        try {
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception that the remote side wrote into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
