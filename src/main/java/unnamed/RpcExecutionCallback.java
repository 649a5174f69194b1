/*
 * Future callback that completes one RPC described by a RequestMetadata. On failure, RpcHelpers
 * builds an RpcException2 from the throwable, metadata and handler, and it is logged at severe
 * without being rethrown. On success, the result is cast to ProtoMessage and passed with the
 * metadata and handler to RpcHelpers.createSuccessEvent.
 */
package unnamed;

public final class RpcExecutionCallback
        implements FutureCallback {
    public static final FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/grpc/clients/RpcExecutionCallback");
    private final RequestMetadata requestMetadata;
    private final RpcRequestHandler handler;

    public RpcExecutionCallback(RequestMetadata requestMetadata, RpcRequestHandler handler) {
        this.requestMetadata = requestMetadata;
        this.handler = handler;
    }

    @Override
    public final void onFailure(Throwable result) {
        RpcException2 error = RpcHelpers.createRpcException(result, this.requestMetadata, this.handler);
        LogHelper.logWithCause(LOGGER.atSevere(), "Request failed.", "com/google/android/libraries/vpn/gcs/core/grpc/clients/RpcExecutionCallback", "onFailure", '#', "RpcExecutionCallback.java", (Throwable) error);
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast throws ClassCastException if the future completes with anything other than a
        // ProtoMessage.
        RpcHelpers.createSuccessEvent((ProtoMessage) result, this.requestMetadata, this.handler);
    }
}
