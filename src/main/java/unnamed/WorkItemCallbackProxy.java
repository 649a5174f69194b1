/*
 * Client-side binder proxy for WorkItemCallback: each call is written into a request parcel and
 * sent under the interface descriptor given to AidlProxy. Transaction code 1 carries onMessage
 * with its string and code 2 carries onComplete with no arguments, matching the codes
 * WorkItemCallbackStub reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class WorkItemCallbackProxy extends AidlProxy implements WorkItemCallback
{
    @Override
    public final void onComplete() {
        final Parcel requestParcel = this.createRequestParcel();
        this.transactAndRecycle(2, requestParcel);
    }
    
    @Override
    public final void onMessage(final String s) {
        final Parcel requestParcel = this.createRequestParcel();
        requestParcel.writeString(s);
        this.transactAndRecycle(1, requestParcel);
    }
    
    public WorkItemCallbackProxy(final IBinder binder) {
        super(binder, "com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemCallback");
    }
}
