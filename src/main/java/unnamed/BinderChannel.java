/*
 * Calls wait in a list until the bind answers. submit starts the bind once, and the connection
 * callbacks hand the binder or a failure status to every waiting call through connected. Later
 * calls go straight to the stored binder or failure. The binder, failure, waiting list and bound
 * flag share the channel's lock, and calls are sent outside it. shutdown unbinds and fails
 * whatever is still waiting.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel to an on-device server: binds to the hosting service, checks that service's app against
 * the security policy, and sends each call as one-way transactions to the server's binder.
 */
final class BinderChannel extends Channel {

    private final Context context;
    private final EndpointAddress address;
    private final SecurityPolicy securityPolicy;
    private final InboundPolicy inboundPolicy;
    /**
     * Calls submitted before the bind answers; emptied on each connection change and at shutdown.
     */
    private final List<PendingCall> waiting = new ArrayList<>();
    private IBinder serverBinder;
    private Status failure;
    /**
     * True from the first submit until shutdown, so bindService is called at most once per bind.
     */
    private boolean bound;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Status verdict;
            if (service == null) {
                verdict = Status.UNAVAILABLE.withDescription("Null binder from " + name);
            } else {
                // A non-null binder is kept only if the serving app passes the security policy;
                // otherwise calls fail with the policy's status.
                verdict = checkServer(name);
            }
            connected(verdict.isOk() ? service : null, verdict);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // bound stays true, so later calls fail with this status rather than binding again.
            connected(null, Status.UNAVAILABLE.withDescription("Disconnected from " + name));
        }

        @Override
        public void onNullBinding(ComponentName name) {
            connected(null, Status.UNIMPLEMENTED.withDescription("No binder served by " + name));
        }
    };

    BinderChannel(Context context, EndpointAddress address, SecurityPolicy securityPolicy,
            InboundPolicy inboundPolicy) {
        this.context = context;
        this.address = address;
        this.securityPolicy = securityPolicy;
        this.inboundPolicy = inboundPolicy;
    }

    private Status checkServer(ComponentName name) {
        try {
            // The policy judges the package's uid. A package that is not found becomes
            // UNAVAILABLE, with the lookup error as cause.
            int uid = context.getPackageManager().getPackageUid(name.getPackageName(), 0);
            return securityPolicy.checkAuthorization(uid);
        } catch (PackageManager.NameNotFoundException e) {
            return Status.UNAVAILABLE.withDescription("Unknown package " + name.getPackageName()).withCause(e);
        }
    }

    private void connected(IBinder binder, Status status) {
        List<PendingCall> ready;
        synchronized (this) {
            serverBinder = binder;
            // Storing a status only when there is no binder keeps the two fields exclusive, which
            // submit relies on.
            failure = binder == null ? status : null;
            // Waiting calls are copied and cleared under the lock and sent after it, so a slow
            // send does not hold the channel's lock.
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (PendingCall call : ready) {
            call.send(binder, status);
        }
    }

    private void submit(PendingCall call) {
        IBinder binder;
        Status status;
        synchronized (this) {
            binder = serverBinder;
            status = failure;
            // Both null means no answer yet. The call joins the waiting list, and the first such
            // call starts the bind.
            if (binder == null && status == null) {
                waiting.add(call);
                if (!bound) {
                    bound = true;
                    if (!context.bindService(address.asBindIntent(), connection, Context.BIND_AUTO_CREATE)) {
                        // If bindService refuses, the call is taken back out and the failure is
                        // stored. This call and every later one then fail without another bind
                        // attempt.
                        waiting.remove(call);
                        failure = status = Status.UNAVAILABLE.withDescription("Cannot bind to " + address);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
        call.send(binder, status);
    }

    @Override
    public ClientCall newCall(MethodDescriptor method, CallOptions options) {
        return new BinderClientCall(method, options);
    }

    @Override
    public String authority() {
        return address.getAuthority();
    }

    @Override
    public void shutdown() {
        List<PendingCall> dropped;
        synchronized (this) {
            // A channel never bound, or already shut down, has nothing to unbind.
            if (!bound) {
                return;
            }
            bound = false;
            serverBinder = null;
            failure = null;
            dropped = new ArrayList<>(waiting);
            waiting.clear();
        }
        context.unbindService(connection);
        for (PendingCall call : dropped) {
            // Dropped calls complete as UNAVAILABLE after the unbind, outside the lock.
            call.send(null, Status.UNAVAILABLE.withDescription("Channel shutdown"));
        }
    }

    private interface PendingCall {
        void send(IBinder binder, Status status);
    }

    /** One call: the request goes to the server's binder and the answer comes back on a binder of its own. */
    private final class BinderClientCall extends UnaryClientCall implements PendingCall {
        private byte[] request;
        private Metadata headers;

        BinderClientCall(MethodDescriptor method, CallOptions options) {
            super(method, options);
        }

        @Override
        protected void transmit(byte[] request, Metadata headers) {
            this.request = request;
            this.headers = headers;
            submit(this);
        }

        @Override
        public void send(IBinder binder, Status status) {
            // No binder means the channel failed. The call completes with that status, no response
            // and empty trailers.
            if (binder == null) {
                complete(null, status, new Metadata());
                return;
            }
            Parcel data = Parcel.obtain();
            try {
                data.writeString(method.fullMethodName);
                BinderCalls.writeMetadata(data, headers);
                data.writeByteArray(request);
                // A new reply binder for each call, so each answer reaches only the call that sent
                // the request.
                data.writeStrongBinder(new ReplyBinder());
                binder.transact(BinderCalls.UNARY_CALL, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException | RuntimeException e) {
                // A failed transaction completes the call here, so it does not wait for an answer
                // that cannot come.
                complete(null, Status.UNAVAILABLE.withDescription("Transaction failed").withCause(e), new Metadata());
            } finally {
                data.recycle();
            }
        }

        /** Receives the call's answer. */
        private final class ReplyBinder extends Binder {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != BinderCalls.CALL_RESULT) {
                    return false;
                }
                // Read in the order sendResult writes: status code, description, response bytes,
                // trailers.
                Status status = Status.fromCodeValue(data.readInt()).withDescription(data.readString());
                byte[] response = data.createByteArray();
                Metadata trailers = BinderCalls.readMetadata(data);
                // A successful answer over the inbound limit becomes RESOURCE_EXHAUSTED, for
                // example 2048 bytes against a limit of 1024. The response bytes are still passed
                // to complete.
                if (status.isOk() && response != null && response.length > inboundPolicy.maxMessageSize) {
                    status = Status.RESOURCE_EXHAUSTED.withDescription("Response too large");
                }
                complete(response, status, trailers);
                return true;
            }
        }
    }
}
