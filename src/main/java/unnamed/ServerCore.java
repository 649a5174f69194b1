/*
 * At construction every method of the builder's services is indexed by full method name. dispatch
 * looks the call up, runs the interceptors in order, checks the root context, parses the request
 * and starts the handler with a responder. Each failure closes the call with a status and returns.
 * Success closes it with OK and the serialized response. start and shutdown pass through to the
 * transport server, which is handed this core.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** A server's core: finds the method a call names, lets the interceptors vet it and runs it. */
public final class ServerCore {

    private static final Logger logger = Logger.getLogger(ServerCore.class.getName());

    private final Map<String, ServerMethodDefinition> registry = new HashMap<>();
    private final List<ServerInterceptor> interceptors;
    private final OnDeviceTransportServer transportServer;
    private final CallContext rootContext;

    public ServerCore(CoreServerBuilder builder, OnDeviceTransportServer transportServer, CallContext rootContext) {
        for (ServerServiceDefinition service : builder.services) {
            for (ServerMethodDefinition method : service.getMethods()) {
                // A later method with the same full name replaces an earlier one in the map.
                registry.put(method.method.fullMethodName, method);
            }
        }
        // Copied so that interceptors added to the builder later are not used.
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.transportServer = transportServer;
        this.rootContext = rootContext;
    }

    public void start() {
        transportServer.start(this);
    }

    public void shutdown() {
        transportServer.shutdown();
    }

    /** Runs one call to its end; its answer goes back through the call. */
    public void dispatch(final InboundCall call) {
        ServerMethodDefinition definition = registry.get(call.fullMethodName);
        if (definition == null) {
            call.close(Status.UNIMPLEMENTED.withDescription("Method not found: " + call.fullMethodName), null);
            return;
        }
        final MethodDescriptor method = definition.method;
        // Interceptors run in list order; the first non-OK status closes the call, and the later
        // interceptors never see it.
        for (ServerInterceptor interceptor : interceptors) {
            Status verdict = interceptor.interceptCall(call, method);
            if (!verdict.isOk()) {
                call.close(verdict, null);
                return;
            }
        }
        // Checked after the interceptors and before parsing, so a cancelled root context refuses
        // the call without parsing its request.
        if (rootContext.isCancelled()) {
            call.close(Status.CANCELLED.withCause(rootContext.cancellationCause()), null);
            return;
        }
        Object request;
        try {
            // A parse failure is turned into a status by Status.fromThrowable and closes the call
            // before the handler runs.
            request = method.parseRequest(call.request);
        } catch (RuntimeException e) {
            call.close(Status.fromThrowable(e), null);
            return;
        }
        // The responder keeps the serialized reply until finish; respond and finish lock on the
        // responder, so both see the same response field.
        TroubleshooterResponder responder = new TroubleshooterResponder() {
            private byte[] response;

            @Override
            public synchronized void respond(Object message) {
                // A second respond closes the call with INTERNAL and leaves the first response
                // stored.
                if (response != null) {
                    call.close(Status.INTERNAL.withDescription("Too many responses"), null);
                    return;
                }
                response = method.serializeResponse(message);
            }

            @Override
            public void error(Throwable t) {
                Status status = Status.fromThrowable(t);
                // A status with no description gets the throwable's toString, so the caller always
                // receives some text.
                call.close(status.description != null ? status : status.withDescription(t.toString()), null);
            }

            @Override
            public synchronized void finish() {
                // OK is sent only when respond ran before finish.
                if (response == null) {
                    call.close(Status.INTERNAL.withDescription("Completed without a response"), null);
                } else {
                    call.close(Status.OK, response);
                }
            }
        };
        try {
            definition.handler.startCall(request, call.headers, responder);
        } catch (RuntimeException e) {
            // An exception thrown out of startCall itself is logged and closes the call with
            // UNKNOWN, carrying it as the cause.
            logger.log(Level.WARNING, "Exception in " + call.fullMethodName, e);
            call.close(Status.UNKNOWN.withCause(e), null);
        }
    }
}
