/*
 * Both helpers start the call with a listener that keeps the last message in a one-slot array and
 * acts on the close status, then send the request and half-close. If sending throws, they cancel
 * the call. blockingUnaryCall waits on a latch released by onClose. futureCall settles a future
 * from onClose and cancels the call when that future is cancelled.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** Makes unary calls on a channel, waiting for the answer or returning it as a future. */
public final class ClientCalls {

    /** The call option that says which kind of stub made the call. */
    public static final CallOptions.Key STUB_TYPE_OPTION =
            CallOptions.Key.createWithDefault("internal-stub-type", null);

    private ClientCalls() {}

    /** Makes the call and waits for its response; a failed call throws its status as an exception. */
    public static Object blockingUnaryCall(Channel channel, MethodDescriptor method,
            CallOptions options, Object request) {
        ClientCall call = channel.newCall(method,
                options.withOption(STUB_TYPE_OPTION, StubType.BLOCKING));
        // One-element arrays let the anonymous listener hand results back to this method. The
        // latch's countDown and await make those writes visible to the waiting thread.
        final Object[] result = new Object[1];
        final Status[] outcome = new Status[1];
        final CountDownLatch done = new CountDownLatch(1);
        call.start(new ClientCall.Listener() {
            @Override
            public void onMessage(Object message) {
                // A later message overwrites an earlier one; if none arrives, an OK status makes
                // the method return null.
                result[0] = message;
            }

            @Override
            public void onClose(Status status, Metadata trailers) {
                outcome[0] = status;
                done.countDown();
            }
        }, new Metadata());
        try {
            call.sendMessage(request);
            call.halfClose();
        } catch (RuntimeException e) {
            // Cancels before rethrowing, so the call is not left open after a failed send.
            call.cancel("Thrown by caller", e);
            throw e;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            call.cancel("Thread interrupted", e);
            // Restores the interrupt flag, which the interrupted await cleared, before turning the
            // interruption into a CANCELLED status exception.
            Thread.currentThread().interrupt();
            throw Status.CANCELLED.withDescription("Thread interrupted").withCause(e).asException();
        }
        // outcome[0] is always set here, because onClose stores it before counting the latch down.
        if (!outcome[0].isOk()) {
            throw outcome[0].asException();
        }
        return result[0];
    }

    /** Starts the call and returns a future of its response; cancelling the future cancels the call. */
    public static ListenableFuture futureCall(final ClientCall call, Object request) {
        final SettableFuture future = SettableFuture.create();
        final Object[] result = new Object[1];
        call.start(new ClientCall.Listener() {
            @Override
            public void onMessage(Object message) {
                result[0] = message;
            }

            @Override
            public void onClose(Status status, Metadata trailers) {
                if (status.isOk()) {
                    future.set(result[0]);
                } else {
                    future.setException(status.asException());
                }
            }
        }, new Metadata());
        // Runnable::run runs this check on whichever thread completes or cancels the future; only
        // a cancellation reaches the call.
        future.addListener(() -> {
            if (future.isCancelled()) {
                call.cancel("GrpcFuture was cancelled", null);
            }
        }, Runnable::run);
        try {
            call.sendMessage(request);
            call.halfClose();
        } catch (RuntimeException e) {
            call.cancel("Thrown by caller", e);
            // The future fails with the thrown exception itself, not with a status from the call.
            future.setException(e);
        }
        return future;
    }
}
