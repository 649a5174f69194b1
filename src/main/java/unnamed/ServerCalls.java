/*
 * Adapts a RequestHandler to ServerCallHandler for unary methods; the handler answers through the
 * responder, not through a return value.
 */
package unnamed;

/** Makes call handlers from the service implementation's method handlers. */
public final class ServerCalls {

    private ServerCalls() {}

    /** A handler for a unary method: one request in, one response (or an error) out. */
    public static ServerCallHandler asyncUnaryCall(final RequestHandler method) {
        return new ServerCallHandler() {
            @Override
            public void startCall(Object request, Metadata headers, TroubleshooterResponder responder) {
                // The headers are not passed on; the method sees only the request and the
                // responder.
                method.invoke(request, responder);
            }
        };
    }
}
