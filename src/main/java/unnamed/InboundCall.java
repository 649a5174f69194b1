/*
 * Holds one received call's caller uid, method name, headers and request bytes, plus the binder
 * its answer goes back through. close sends the answer exactly once, guarded by an atomic flag.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/** A call received by a server: who made it, what it asks, and where its answer goes. */
public final class InboundCall {

    private static final Logger logger = Logger.getLogger(InboundCall.class.getName());

    public final int callingUid;
    public final String fullMethodName;
    public final Metadata headers;
    public final byte[] request;
    public final ServiceLookup policyChecker;
    private final IBinder replyBinder;
    private final AtomicBoolean closed = new AtomicBoolean();

    public InboundCall(int callingUid, String fullMethodName, Metadata headers, byte[] request,
            IBinder replyBinder, ServiceLookup policyChecker) {
        this.callingUid = callingUid;
        this.fullMethodName = fullMethodName;
        this.headers = headers;
        this.request = request;
        this.replyBinder = replyBinder;
        this.policyChecker = policyChecker;
    }

    public boolean isClosed() {
        return closed.get();
    }

    /** Sends the answer once; later closes are ignored. */
    public void close(Status status, byte[] response) {
        // Only the first close wins the compare-and-set; a racing or repeated close returns
        // without sending.
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        try {
            // The response is sent only with an OK status; any other status goes out with no body.
            BinderCalls.sendResult(replyBinder, status, status.isOk() ? response : null, new Metadata());
        } catch (RemoteException | RuntimeException e) {
            // A failed send is logged at a low level and not rethrown, and the call still counts
            // as closed.
            logger.log(Level.FINE, "Caller gone before the answer to " + fullMethodName, e);
        }
    }
}
