/*
 * Each newCall gives a CronetCall. Its transmit frames the message, adds the gRPC headers and
 * starts one Cronet POST. The Collector callback gathers the whole answer and decodes frames and
 * status in onSucceeded. Every ending goes through finish, which reports stats before completing
 * the call. The transport's only mutable state is the shutdown flag: calls started after shutdown
 * fail at once, while calls already under way run on.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/**
 * Carries unary calls over a Cronet engine as HTTP POSTs to https://authority/service/method: the
 * body is the request in a length-prefixed frame, the answer's body holds the response frame, and
 * the status is read from the grpc-status header, or from a trailer frame (flag 0x80) at the end of
 * the body when the server can't send trailers.
 */
public final class CronetClientTransport extends ClientTransport {

    /**
     * Cast from the holder at construction, so the holder must already contain a CronetEngine.
     */
    private final CronetEngine engine;
    private final InetSocketAddress address;
    private final String authority;
    private final TransportAttributes attributes;
    /**
     * Runs both the Cronet callbacks and the upload data provider of every call.
     */
    private final Executor executor;
    private final TransportStats stats;
    /**
     * Volatile because shutdown() and transmit() may run on different threads.
     */
    private volatile boolean shutdown;

    public CronetClientTransport(ValueHolder engineHolder, InetSocketAddress address, String authority,
            TransportAttributes attributes, Executor executor, TransportStats stats) {
        this.engine = (CronetEngine) engineHolder.value;
        this.address = address;
        this.authority = authority;
        this.attributes = attributes;
        this.executor = executor;
        this.stats = stats;
    }

    @Override
    public ClientCall newCall(MethodDescriptor method, CallOptions options) {
        return new CronetCall(method, options);
    }

    @Override
    public void shutdown() {
        // Only sets the flag; requests already started are not cancelled.
        shutdown = true;
    }

    @Override
    public String toString() {
        return "CronetClientTransport[" + address + ", " + authority + "]";
    }

    /**
     * Prefixes a flag byte of 0 and a big-endian four-byte length, so a 3-byte message becomes 8
     * bytes: 00, then 00 00 00 03, then the message.
     */
    static byte[] frame(byte[] message) {
        byte[] framed = new byte[message.length + 5];
        ByteBuffer.wrap(framed).put((byte) 0).putInt(message.length).put(message);
        return framed;
    }

    /** One call: a POST whose answer is collected whole before the call completes. */
    private final class CronetCall extends UnaryClientCall {
        /**
         * Guarded by this; written in transmit and read in abort, which may run on other threads.
         */
        private UrlRequest request;

        CronetCall(MethodDescriptor method, CallOptions options) {
            super(method, options);
        }

        @Override
        protected void transmit(byte[] message, Metadata headers) {
            // Completes directly rather than through finish, so a refused call never reaches the
            // stats.
            if (shutdown) {
                complete(null, Status.UNAVAILABLE.withDescription("Transport shut down"), new Metadata());
                return;
            }
            stats.reportCallStarted();
            // The path is the method's full name, so a fullMethodName of pkg.Svc/Call is posted to
            // /pkg.Svc/Call on the authority.
            String url = "https://" + authority + "/" + method.fullMethodName;
            UrlRequest.Builder builder = engine.newUrlRequestBuilder(url, new Collector(), executor)
                    .setHttpMethod("POST")
                    .addHeader("content-type", "application/grpc")
                    .addHeader("te", "trailers");
            // The caller's metadata is added after the fixed headers.
            for (String[] header : headers.entries()) {
                builder.addHeader(header[0], header[1]);
            }
            // The timeout header is sent only when the call has a deadline.
            if (options.deadline != null) {
                builder.addHeader("grpc-timeout", TransportUtils.timeoutHeader(options.deadline));
            }
            builder.setUploadDataProvider(new ByteBufferUploadProvider(ByteBuffer.wrap(frame(message))), executor);
            UrlRequest built = builder.build();
            // Published under the lock so that abort on another thread sees the request that is
            // about to start.
            synchronized (this) {
                request = built;
            }
            stats.reportMessageSent();
            built.start();
        }

        @Override
        protected void abort() {
            // The request is read under the lock and cancelled outside it; if abort runs before
            // transmit stored a request, there is nothing to cancel.
            UrlRequest current;
            synchronized (this) {
                current = request;
            }
            if (current != null) {
                current.cancel();
            }
        }

        private void finish(byte[] response, Status status, Metadata trailers) {
            // Stats are reported before complete, so every ending that goes through finish is
            // counted exactly once here.
            stats.reportCallEnded(status.isOk());
            complete(response, status, trailers);
        }

        /** Reads the whole answer, then works out the response and status. */
        private final class Collector extends UrlRequest.Callback {
            /**
             * Grows over every read of one response; it is decoded only once the request succeeds.
             */
            private final ByteArrayOutputStream body = new ByteArrayOutputStream();

            @Override
            public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
                // Redirects are not followed: the request is cancelled and the call fails with
                // INTERNAL.
                request.cancel();
                finish(null, Status.INTERNAL.withDescription("Unexpected redirect to " + newLocationUrl), new Metadata());
            }

            @Override
            public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
                // The 16 KiB buffer is reused for every later read through onReadCompleted.
                request.read(ByteBuffer.allocate(16 * 1024));
            }

            @Override
            public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
                // Cronet returns the buffer with its position after the written bytes; flipping
                // exposes exactly those bytes, and clear empties the buffer for the next read.
                byteBuffer.flip();
                byte[] chunk = new byte[byteBuffer.remaining()];
                byteBuffer.get(chunk);
                body.write(chunk, 0, chunk.length);
                byteBuffer.clear();
                request.read(byteBuffer);
            }

            @Override
            public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
                // Every response header is copied into the trailers, and grpc-status and
                // grpc-message are noted, so a header status counts even when the body has no
                // trailer frame.
                Metadata trailers = new Metadata();
                String statusValue = null;
                String messageValue = null;
                for (Map.Entry<String, String> header : info.getAllHeadersAsList()) {
                    trailers.putRaw(header.getKey(), header.getValue());
                    if (header.getKey().equalsIgnoreCase("grpc-status")) {
                        statusValue = header.getValue();
                    } else if (header.getKey().equalsIgnoreCase("grpc-message")) {
                        messageValue = header.getValue();
                    }
                }
                byte[] response = null;
                ByteBuffer data = ByteBuffer.wrap(body.toByteArray());
                // Each frame needs at least its 5-byte prefix; fewer leftover bytes at the end are
                // ignored.
                while (data.remaining() >= 5) {
                    byte flags = data.get();
                    int length = data.getInt();
                    // A length that is negative or larger than what is left (for example 100
                    // declared but 40 remaining) fails the call with INTERNAL, keeping the headers
                    // gathered so far.
                    if (length < 0 || length > data.remaining()) {
                        finish(null, Status.INTERNAL.withDescription("Truncated frame"), trailers);
                        return;
                    }
                    byte[] payload = new byte[length];
                    data.get(payload);
                    // A trailer frame holds lines of "name: value". Lines with no colon, or
                    // starting with one, are skipped. Values seen here override the same headers
                    // seen earlier.
                    if ((flags & 0x80) != 0) {
                        for (String line : new String(payload, StandardCharsets.US_ASCII).split("\r\n")) {
                            int colon = line.indexOf(':');
                            if (colon <= 0) {
                                continue;
                            }
                            String name = line.substring(0, colon).trim();
                            String value = line.substring(colon + 1).trim();
                            trailers.putRaw(name, value);
                            if (name.equalsIgnoreCase("grpc-status")) {
                                statusValue = value;
                            } else if (name.equalsIgnoreCase("grpc-message")) {
                                messageValue = value;
                            }
                        }
                    } else if (response == null) {
                        response = payload;
                        stats.reportMessageReceived();
                    }
                }
                Status status;
                int httpCode = info.getHttpStatusCode();
                // The precedence is an explicit grpc-status first, then a non-200 HTTP code, then
                // whether a response arrived.
                if (statusValue != null) {
                    try {
                        status = Status.fromCodeValue(Integer.parseInt(statusValue)).withDescription(messageValue);
                    } catch (NumberFormatException e) {
                        // A non-numeric value, such as "abc", yields UNKNOWN instead of throwing.
                        status = Status.UNKNOWN.withDescription("Bad grpc-status " + statusValue);
                    }
                } else if (httpCode != 200) {
                    // For example, an HTTP 503 with no grpc-status becomes UNAVAILABLE with the
                    // description "HTTP status code 503".
                    status = statusForHttp(httpCode).withDescription("HTTP status code " + httpCode);
                } else {
                    // A 200 answer with no status anywhere counts as OK only when a data frame
                    // arrived.
                    status = response != null ? Status.OK
                            : Status.INTERNAL.withDescription("No status received");
                }
                finish(response, status, trailers);
            }

            @Override
            public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
                // Network failures map to UNAVAILABLE and keep the Cronet exception as the cause.
                finish(null, Status.UNAVAILABLE.withDescription("Exception in CronetClientStream").withCause(error), new Metadata());
            }

            @Override
            public void onCanceled(UrlRequest request, UrlResponseInfo info) {
                finish(null, Status.CANCELLED.withDescription("Cronet request canceled"), new Metadata());
            }
        }
    }

    /** The status an HTTP error code stands for. */
    static Status statusForHttp(int httpCode) {
        // Codes not listed, such as 500, map to UNKNOWN.
        switch (httpCode) {
            case 400:
                return Status.INTERNAL;
            case 401:
                return Status.UNAUTHENTICATED;
            case 403:
                return Status.PERMISSION_DENIED;
            case 404:
                return Status.UNIMPLEMENTED;
            case 429:
            case 502:
            case 503:
            case 504:
                return Status.UNAVAILABLE;
            default:
                return Status.UNKNOWN;
        }
    }
}
