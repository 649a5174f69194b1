/*
 * Receiving side of WorkItemCallback: it decodes incoming transactions and dispatches them to
 * onComplete and onMessage, which a subclass supplies.
 */
package unnamed;

import android.os.Parcel;

public abstract class WorkItemCallbackStub extends AidlStub implements WorkItemCallback
{
    @Override
    protected final boolean onInternalTransact(final int n, final Parcel parcel, final Parcel parcel2) {
        // Unknown codes return false without writing a reply; codes 1 and 2 match the proxy and
        // end with a reply that reports no exception.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                this.onComplete();
                break;
            }
            case 1: {
                final String string = parcel.readString();
                AidlParcels.enforceDataEnd(parcel);
                this.onMessage(string);
                break;
            }
        }
        parcel2.writeNoException();
        return true;
    }
    
    public WorkItemCallbackStub() {
        super("com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemCallback");
    }
}
