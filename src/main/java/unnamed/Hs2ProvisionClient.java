/*
 * Issues the HS2Provision unary RPC. The constructor pairs a flag-driven request configuration
 * with a future that prepares the request, sets up the channel and creates the stub. startCall
 * then makes a blocking call on that stub's channel and wraps the response in a completed future.
 * Failures are described by a ProvisionErrorParser, and the retry policy allows at most three
 * attempts.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import j$.time.Duration;

public final class Hs2ProvisionClient extends GrpcRequest {

    /**
     * Built once in the static initializer and shared by every configuration that defaultConfig
     * returns.
     */
    private static final RetryPolicy PROVISION_CONFIG;
    public final Account account;
    public static final int NO_FLAGS;

    public Hs2ProvisionClient(Context context, Account account) {
        super(context, defaultConfig(), createStubFuture(context, account));
        this.account = account;
    }

    // Prepares the request on the background executor, then builds the channel and the stub from it.
    private static ListenableFuture createStubFuture(Context context, Account account) {
        ListeningExecutorService executor = BackgroundExecutors.getInstance();
        // Each stage below waits for the one before it, and all of them run on the shared
        // background executor.
        ListenableFuture callerFuture = FluentFuture.from(executor.submit(new Hs2ProvisionRequestCall(context, account, 3)));
        ListenableFuture setupFuture = FutureTransforms.transformAsync(callerFuture, new ChannelSetupFunction(context, 14), executor);
        // The resulting future holds what CREATE_STUB makes from the channel setup result, and it
        // becomes baseFuture for GrpcRequest.callWithTimeout.
        ListenableFuture headersFuture = FutureTransforms.transform(setupFuture, SharedFunctions.CREATE_STUB, executor);
        return headersFuture;
    }

    /**
     * Flags are read on every call, so a changed flag value affects clients created afterwards.
     */
    public static RequestMetadata defaultConfig() {
        RequestMetadataBuilder config = RequestMetadata.newBuilder();
        config.setTarget((String) SunspotFlags.hs2ProvisionTarget.get());
        // The field assignments below come after applyDefaults, so they win over any value it set
        // for the same fields.
        config.applyDefaults();
        config.trafficTag = 28;
        config.service = 3;
        config.rpcType = 11;
        config.rpcName = "hS2Provision";
        // The flag is in milliseconds. GrpcRequest later keeps only whole seconds, so a value
        // below 1000 gives a timeout of 0 seconds.
        config.setTimeout(Duration.ofMillis((long) ((Integer) SunspotFlags.hs2ProvisionTimeoutMs.get()).intValue()));
        config.setRetryPolicy(PROVISION_CONFIG);
        return config.build();
    }

    @Override
    public final RpcRequestHandler createErrorHandler() {
        return new ProvisionErrorParser();
    }

    @Override
    public final ListenableFuture startCall(ServiceStub channel, ProtoMessage request) {
        PaidWifiServiceBlockingStub stub = (PaidWifiServiceBlockingStub) channel;
        Channel channel2 = stub.channel;
        HttpRequest hs2Request = (HttpRequest) request;
        MethodDescriptor descriptor = TimestampConverter.hs2ProvisionMethod;
        // The method descriptor is cached in a static field of TimestampConverter. It is built at
        // most once, under that class's lock, with a second null check so that racing threads
        // share one instance.
        if (descriptor == null) {
            synchronized (TimestampConverter.class) {
                descriptor = TimestampConverter.hs2ProvisionMethod;
                if (descriptor == null) {
                    MethodDescriptorBuilder builder = MethodDescriptor.newBuilder();
                    builder.type = MethodType.UNARY;
                    String nameJoined = MethodDescriptor.generateFullMethodName("google.internal.nova.bridge.v1.PaidWifiService", "HS2Provision");
                    builder.fullMethodName = nameJoined;
                    builder.enableSampling();
                    builder.requestMarshaller = ProtoLiteUtils.marshaller(HttpRequest.DEFAULT_INSTANCE);
                    builder.responseMarshaller = ProtoLiteUtils.marshaller(Label.DEFAULT_INSTANCE);
                    descriptor = builder.build();
                    TimestampConverter.hs2ProvisionMethod = descriptor;
                }
            }
        }
        // blockingUnaryCall runs on the calling thread and waits for the response. A gRPC failure
        // is therefore thrown out of startCall as an exception, not returned as a failed future.
        ListenableFuture future = FlashTransitions.immediateFuture((Label) ClientCalls.blockingUnaryCall(channel2, descriptor, stub.options, hs2Request));
        return future;
    }

    static {
        NO_FLAGS = 0;
        RetryPolicyBuilder retryPolicy = RetryPolicy.newBuilder();
        retryPolicy.setMaxAttempts(3);
        PROVISION_CONFIG = retryPolicy.build();
    }
}
