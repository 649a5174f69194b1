/*
 * Receives WorkItemService transactions and hands each work item to a shared executor. Transaction
 * 1 is unpacked in the order the proxy writes it: name, payload bytes, then the callback binder,
 * which becomes a local WorkItemCallback when the binder lives in this process and a
 * WorkItemCallbackProxy otherwise. runWorkItem first asks ApiLoader for an initialized instance;
 * without one it only signals completion to the caller, otherwise it queues a WorkItemRunnable and
 * returns.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.libraries.vpn.gcs.core.common.work.framework.ipc.GcsLibWorkItemService;

import j$.util.Optional;

public final class WorkItemServiceStub extends AidlStub implements WorkItemService
{
    /**
     * Set only by the second constructor; runWorkItem takes its executor and logger from
     * GcsLibWorkItemService statically, not from this field.
     */
    public GcsLibWorkItemService service;
    
    @Override
    protected final boolean onInternalTransact(final int n, final Parcel parcel, final Parcel parcel2) {
        if (n == 1) {
            final String string = parcel.readString();
            final byte[] byteArray = parcel.createByteArray();
            final IBinder strongBinder = parcel.readStrongBinder();
            WorkItemCallback workItemCallback;
            if (strongBinder == null) {
                workItemCallback = null;
            }
            else {
                // queryLocalInterface returns the in-process object when the binder belongs to
                // this process, so same-process callers are called directly instead of through
                // parcels.
                final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemCallback");
                if (queryLocalInterface instanceof WorkItemCallback) {
                    workItemCallback = (WorkItemCallback)queryLocalInterface;
                }
                else {
                    workItemCallback = new WorkItemCallbackProxy(strongBinder);
                }
            }
            AidlParcels.enforceDataEnd(parcel);
            this.runWorkItem(string, byteArray, workItemCallback);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
    
    @Override
    public final void runWorkItem(final String s, final byte[] array, final WorkItemCallback workItemCallback) {
        final Optional optional = ApiLoader.getIfInitialized();
        // Without an initialized instance the work item is not run; the remote side still gets
        // onComplete.
        if (!optional.isPresent()) {
            try {
                // Makes the RemoteException handler below legal for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                workItemCallback.onComplete();
                return;
            }
            catch (RemoteException ex) {
                // A failed notification is only logged with the work item name, and the call ends.
                GcsLibWorkItemService.logger.atWarning().withCause(ex)
                        .withInjectedLogSite("", "runWorkItem", 82, "GcsLibWorkItemService.java")
                        .log("%s: Failed to notify remote caller about WorkItemManager uninitialized state", s);
                return;
            }
        }
        // The payload, name, callback and initialized instance go to a WorkItemRunnable; the call
        // returns as soon as the task is queued.
        GcsLibWorkItemService.executor.execute(new WorkItemRunnable(this, array, s, workItemCallback, optional, 2));
    }
    
    public WorkItemServiceStub() {
        super("com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemService");
    }
    
    public WorkItemServiceStub(final GcsLibWorkItemService service) {
        super("com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemService");
        this.service = service;
    }
}
