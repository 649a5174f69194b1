/*
 * Shared by both ends of a call, these helpers fix the order of fields in each parcel. Writer and
 * reader must stay in step, since a parcel carries no field names.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The parcel layout of a unary call over binder. A call is one one-way transaction to the server's
 * host binder: method name, headers, request bytes and the binder to answer on. The answer is one
 * one-way transaction to that binder: status code, description, response bytes and trailers.
 */
public final class BinderCalls {

    /** Transaction code of a call sent to a host binder. */
    public static final int UNARY_CALL = IBinder.FIRST_CALL_TRANSACTION + 1000;
    /** Transaction code of the answer sent back to the caller's reply binder. */
    public static final int CALL_RESULT = IBinder.FIRST_CALL_TRANSACTION;

    private BinderCalls() {}

    public static void writeMetadata(Parcel parcel, Metadata metadata) {
        List<String[]> entries = metadata.entries();
        // Headers go as a count followed by name and value pairs. For example, two entries become
        // 2, n1, v1, n2, v2, and readMetadata reads them back in that order.
        parcel.writeInt(entries.size());
        for (String[] entry : entries) {
            parcel.writeString(entry[0]);
            parcel.writeString(entry[1]);
        }
    }

    public static Metadata readMetadata(Parcel parcel) {
        Metadata metadata = new Metadata();
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the first string read is the name and the
            // second is the value.
            metadata.putRaw(parcel.readString(), parcel.readString());
        }
        return metadata;
    }

    /** Sends the outcome of a call to the caller's reply binder, one way. */
    public static void sendResult(IBinder replyBinder, Status status, byte[] response, Metadata trailers)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInt(status.code.value);
            parcel.writeString(status.description);
            parcel.writeByteArray(response);
            writeMetadata(parcel, trailers);
            // One-way, so no reply parcel is passed and the sender does not wait for the receiver.
            replyBinder.transact(CALL_RESULT, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled even when the transaction throws.
            parcel.recycle();
        }
    }
}
