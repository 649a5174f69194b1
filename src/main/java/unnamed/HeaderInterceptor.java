/*
 * Wraps each new call from the next channel. start builds a fresh Metadata holding the caller's
 * headers and then the fixed ones, and starts the inner call with it; the other methods pass
 * straight through.
 */
package unnamed;

/** Adds fixed headers, such as the auth token and API key, to every call made through it. */
public final class HeaderInterceptor implements CallInterceptor {

    private final Metadata extraHeaders;

    public HeaderInterceptor(Metadata extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    @Override
    public ClientCall interceptCall(MethodDescriptor method, CallOptions options, Channel next) {
        final ClientCall call = next.newCall(method, options);
        return new ClientCall() {
            @Override
            public void start(Listener listener, Metadata headers) {
                Metadata merged = new Metadata();
                // Null headers are allowed, and the call then starts with the fixed headers only.
                if (headers != null) {
                    merged.merge(headers);
                }
                // Merged after the caller's headers, so how duplicate keys resolve is up to
                // Metadata.merge.
                merged.merge(extraHeaders);
                call.start(listener, merged);
            }

            @Override
            public void sendMessage(Object message) {
                call.sendMessage(message);
            }

            @Override
            public void halfClose() {
                call.halfClose();
            }

            @Override
            public void cancel(String message, Throwable cause) {
                call.cancel(message, cause);
            }
        };
    }
}
