/*
 * An async step that turns a ready stub into the future of the request's call.
 */
package unnamed;

/** Makes a request's call once its stub is ready. */
public final class ChannelCallFunction implements AsyncFunction {

    private final GrpcRequest grpcRequest;
    private final ProtoMessage request;

    /**
     * The int argument is not stored and has no effect.
     */
    public ChannelCallFunction(GrpcRequest grpcRequest, ProtoMessage request, int unused) {
        this.grpcRequest = grpcRequest;
        this.request = request;
    }

    @Override
    public ListenableFuture apply(Object stub) {
        // The input must be a ServiceStub, or the cast throws; the result is whatever startCall
        // returns.
        return grpcRequest.startCall((ServiceStub) stub, request);
    }
}
