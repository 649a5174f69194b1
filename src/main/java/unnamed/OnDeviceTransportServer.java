/*
 * Binder-side entry for unary calls. handleTransaction reads a call from the Parcel on the binder
 * thread, records the caller's uid, and either closes the call at once with an error status or
 * hands it to the ServerCore through the options' executor. start and shutdown set and clear the
 * server, and until start runs every call is answered as unavailable.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Receives calls on its host binder and passes them, with the caller's uid, to the server. */
public final class OnDeviceTransportServer implements BinderTransport {

    private static final Logger logger = Logger.getLogger(OnDeviceTransportServer.class.getName());

    public final EndpointAddress address;
    public final HostBinder hostBinder;
    private final ServerOptions options;
    private final List<TracerFactory> tracerFactories;
    private final ServiceLookup policyChecker;
    private final InboundPolicy inboundPolicy;
    /**
     * Volatile because binder threads read it while start and shutdown write it.
     */
    private volatile ServerCore server;

    public OnDeviceTransportServer(EndpointAddress address, ServerOptions options,
            List<TracerFactory> tracerFactories, ServiceLookup policyChecker, InboundPolicy inboundPolicy) {
        this.address = address;
        this.options = options;
        this.tracerFactories = tracerFactories;
        this.policyChecker = policyChecker;
        this.inboundPolicy = inboundPolicy;
        this.hostBinder = new HostBinder(this);
    }

    public void start(ServerCore server) {
        this.server = server;
    }

    public void shutdown() {
        server = null;
        hostBinder.detach();
    }

    @Override
    public boolean handleTransaction(int code, Parcel data) {
        // Other transaction codes are reported as not handled here.
        if (code != BinderCalls.UNARY_CALL) {
            return false;
        }
        // The uid is only known while the transaction is being delivered.
        int callingUid = Binder.getCallingUid();
        // The fields are read in a fixed order (method name, metadata, request bytes, reply
        // binder), which the sender must write in the same order.
        String fullMethodName = data.readString();
        Metadata headers = BinderCalls.readMetadata(data);
        byte[] request = data.createByteArray();
        IBinder replyBinder = data.readStrongBinder();
        // Without a reply binder there is nothing to answer through, so the transaction is
        // reported as not handled.
        if (replyBinder == null) {
            return false;
        }
        InboundCall call = new InboundCall(callingUid, fullMethodName, headers, request, replyBinder, policyChecker);
        // Read once so the null check and the dispatch use the same server even if shutdown runs
        // meanwhile.
        ServerCore target = server;
        if (target == null) {
            call.close(Status.UNAVAILABLE.withDescription("Server not running"), null);
        } else if (request == null || request.length > inboundPolicy.maxMessageSize) {
            call.close(Status.RESOURCE_EXHAUSTED.withDescription("Message too large or missing"), null);
        } else {
            try {
                // dispatch runs on the executor, off the binder thread.
                options.executor.execute(() -> target.dispatch(call));
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "Cannot run call " + fullMethodName, e);
                // An executor that refuses the task (for example with RejectedExecutionException)
                // leads to closing the call as unavailable.
                call.close(Status.UNAVAILABLE.withDescription("Server executor rejected the call"), null);
            }
        }
        // Every unary call read with a reply binder counts as handled, since closing it already
        // answers the caller.
        return true;
    }

    @Override
    public String toString() {
        return "OnDeviceTransportServer[" + address + "]";
    }
}
