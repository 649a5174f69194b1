package unnamed;

import android.os.Parcel;

/** Handles the transactions that arrive on a one-way binder. */
public interface BinderTransport {

    /** Returns false for a code it does not know. */
    boolean handleTransaction(int code, Parcel data);
}
