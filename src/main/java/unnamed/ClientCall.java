/*
 * Listener methods default to doing nothing, so a listener overrides only the events it needs.
 * ClientCalls cancels a call with a message and cause when sending fails or its wait is
 * interrupted.
 */
package unnamed;

/**
 * One call from the client side: start it with a listener and headers, send the request, half-close,
 * and the listener hears the headers, the response and finally the status.
 */
public abstract class ClientCall {

    public abstract void start(Listener listener, Metadata headers);

    public abstract void sendMessage(Object message);

    public abstract void halfClose();

    public abstract void cancel(String message, Throwable cause);

    /** Hears what the server sends back. onClose is called once, last. */
    public abstract static class Listener {
        public void onHeaders(Metadata headers) {}

        public void onMessage(Object message) {}

        public void onClose(Status status, Metadata trailers) {}
    }
}
