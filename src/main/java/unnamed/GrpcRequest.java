/*
 * Base for a single RPC. A subclass supplies startCall and an error handler, and callWithTimeout
 * chains the call after baseFuture on the shared background executor. It then bounds the call by
 * the configured timeout and routes any exception to a fallback function that gets the same
 * request and attempt count.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public abstract class GrpcRequest {
    public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/grpc/clients/GrpcRequest");
    public final Context context;
    public final RequestMetadata requestConfig;
    final ListenableFuture baseFuture;

    public GrpcRequest(Context context, RequestMetadata config, ListenableFuture future) {
        this.context = context;
        this.requestConfig = config;
        this.baseFuture = future;
    }

    public abstract ListenableFuture startCall(ServiceStub channel, ProtoMessage message);
    public abstract RpcRequestHandler createErrorHandler();

    public final ListenableFuture callWithTimeout(ProtoMessage request, int attemptCount) {
        ListeningScheduledExecutorService delegate = BackgroundExecutors.getInstance();
        ChannelCallFunction callFunction = new ChannelCallFunction(this, request, 3);
        // The call is not issued until baseFuture completes, and ChannelCallFunction receives its
        // value together with this request and the request message.
        ListenableFuture requestFuture = FutureTransforms.transformAsync(baseFuture, callFunction, delegate);
        // Only the whole-second part of the configured timeout is passed. For example, a 1500 ms
        // timeout waits 1 second.
        ListenableFuture timeoutFuture = FlashTransitions.withTimeout(requestFuture, requestConfig.timeout.getSeconds(), TimeUnit.SECONDS, delegate);
        // Every Exception from the call or the timeout, not only RPC errors, goes to
        // RpcFallbackFunction, which decides the final result for this attempt.
        ListenableFuture catchingFuture = FutureTransforms.catchingAsync(timeoutFuture, Exception.class, new RpcFallbackFunction(this, request, attemptCount, 2), BackgroundExecutors.getInstance());
        return catchingFuture;
    }
}
