/*
 * Client-side binder proxy for WorkItemService: runWorkItem writes the name, the payload bytes and
 * the callback's binder into one parcel, in that order, and sends it as transaction code 1; the
 * stub reads the fields back in that same order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class WorkItemServiceProxy extends AidlProxy implements WorkItemService
{
    @Override
    public final void runWorkItem(final String s, final byte[] array, final WorkItemCallback workItemCallback) {
        final Parcel requestParcel = this.createRequestParcel();
        requestParcel.writeString(s);
        requestParcel.writeByteArray(array);
        AidlParcels.writeStrongInterface(requestParcel, workItemCallback);
        this.transactAndRecycle(1, requestParcel);
    }
    
    public WorkItemServiceProxy(final IBinder binder) {
        super(binder, "com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemService");
    }
}
