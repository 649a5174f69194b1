/*
 * The base for calls with one request and one response. sendMessage serializes the request,
 * halfClose hands the bytes to the subclass's transmit, and the subclass reports back through
 * complete. Calls must go start, sendMessage, halfClose. complete acts at most once, guarded by
 * the closed flag under the call's monitor, so whichever of deadline, cancel or transport result
 * arrives first is the one the listener sees.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A unary call over a transport that carries one request's bytes and brings back one response's
 * bytes or a status; keeps to the call's deadline and hands the outcome to the listener once.
 */
public abstract class UnaryClientCall extends ClientCall {

    /**
     * A single daemon thread shared by every call for its deadline timers.
     */
    private static final ScheduledExecutorService DEADLINE_TIMER = newTimer();

    protected final MethodDescriptor method;
    protected final CallOptions options;
    private Listener listener;
    private Metadata headers;
    private byte[] request;
    private boolean closed;
    private ScheduledFuture<?> deadlineTask;

    protected UnaryClientCall(MethodDescriptor method, CallOptions options) {
        this.method = method;
        this.options = options;
    }

    private static ScheduledExecutorService newTimer() {
        ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "grpc-deadline");
            thread.setDaemon(true);
            return thread;
        });
        // Cancelled deadline tasks leave the queue at once, so finished calls leave no entries
        // behind.
        timer.setRemoveOnCancelPolicy(true);
        return timer;
    }

    /** Sends the request bytes with the headers; the transport reports back through {@link #complete}. */
    protected abstract void transmit(byte[] request, Metadata headers);

    /** Stops the transport's work for a call that was cancelled or ran out of time. */
    protected void abort() {}

    @Override
    public final void start(Listener listener, Metadata headers) {
        synchronized (this) {
            // A second start throws; a non-null listener is what marks the call as started.
            if (this.listener != null) {
                throw new IllegalStateException("Already started");
            }
            this.listener = listener;
            // Null headers become an empty Metadata, so transmit is never handed null headers.
            this.headers = headers == null ? new Metadata() : headers;
        }
        CallDeadline deadline = options.deadline;
        if (deadline != null) {
            long nanos = deadline.timeRemaining(TimeUnit.NANOSECONDS);
            // A deadline that has already passed fails the call at once without scheduling
            // anything; for example, -5 ms left gives DEADLINE_EXCEEDED.
            if (nanos <= 0) {
                complete(null, Status.DEADLINE_EXCEEDED.withDescription("deadline exceeded before call started"), new Metadata());
                return;
            }
            // abort runs before complete so the transport stops its work. If the call has already
            // ended, complete returns without telling the listener.
            deadlineTask = DEADLINE_TIMER.schedule(() -> {
                abort();
                complete(null, Status.DEADLINE_EXCEEDED.withDescription("deadline exceeded after " + nanos + "ns"), new Metadata());
            }, nanos, TimeUnit.NANOSECONDS);
        }
    }

    @Override
    public final void sendMessage(Object message) {
        synchronized (this) {
            // A second sendMessage throws. Serialization happens here on the caller's thread, so
            // an exception from serializeRequest reaches the caller.
            if (request != null) {
                throw new IllegalStateException("A unary call sends one message");
            }
            request = method.serializeRequest(message);
        }
    }

    @Override
    public final void halfClose() {
        byte[] bytes;
        Metadata sent;
        synchronized (this) {
            // halfClose before start throws.
            if (listener == null) {
                throw new IllegalStateException("Not started");
            }
            // A call that has already ended, for example by cancel or deadline, transmits nothing.
            if (closed) {
                return;
            }
            bytes = request;
            sent = headers;
        }
        // halfClose without sendMessage ends the call with INTERNAL instead of transmitting.
        if (bytes == null) {
            complete(null, Status.INTERNAL.withDescription("No request sent"), new Metadata());
            return;
        }
        // transmit runs outside the lock, so a completion from another thread is not blocked while
        // it runs.
        try {
            transmit(bytes, sent);
        } catch (RuntimeException e) {
            // A runtime exception from transmit becomes the call's status instead of reaching the
            // caller.
            complete(null, Status.fromThrowable(e), new Metadata());
        }
    }

    @Override
    public final void cancel(String message, Throwable cause) {
        // abort is called even if the call has already ended; complete then does nothing.
        abort();
        complete(null, Status.CANCELLED.withDescription(message).withCause(cause), new Metadata());
    }

    /**
     * Ends the call: with an OK status the response bytes are parsed and handed over before the
     * status. Later calls are ignored.
     */
    protected final void complete(byte[] response, Status status, Metadata trailers) {
        Listener target;
        synchronized (this) {
            // Before start there is no listener, so the result is dropped; after the first
            // completion, closed drops every later one.
            if (closed || listener == null) {
                return;
            }
            closed = true;
            target = listener;
        }
        if (deadlineTask != null) {
            // false leaves a timer task that is already running uninterrupted, including when that
            // task is the caller.
            deadlineTask.cancel(false);
        }
        // Only an OK status delivers a message. For example, OK with a null response becomes
        // INTERNAL, and the listener sees only onClose.
        if (status.isOk()) {
            if (response == null) {
                status = Status.INTERNAL.withDescription("No response received");
            } else {
                try {
                    Object message = method.parseResponse(response);
                    // The same trailers object goes to onHeaders, then the message goes to
                    // onMessage, and onClose follows.
                    target.onHeaders(trailers);
                    target.onMessage(message);
                } catch (RuntimeException e) {
                    // If parsing fails, neither onHeaders nor onMessage has run. An exception
                    // thrown by the listener from onHeaders or onMessage also lands here and
                    // becomes the status.
                    status = Status.fromThrowable(e);
                }
            }
        }
        // Runs outside the lock, once per started call.
        target.onClose(status, trailers);
    }
}
