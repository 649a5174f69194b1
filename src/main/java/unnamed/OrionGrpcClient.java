/*
 * gRPC client for the NetworkQuality CreateMeasurement call. A shared RequestMetadata fixes the
 * target, API key, traffic tag, service, RPC type and a three-attempt retry policy. The
 * constructor hands that metadata and a header future to GrpcRequest. startCall makes the unary
 * call blocking on the calling thread and wraps the reply in an already-completed future.
 * getDecryptedUserId separately rebuilds an encrypted user id from two preferences and decrypts it
 * with the keystore key.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public final class OrionGrpcClient
        extends GrpcRequest {
    public static final FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/grpc/clients/OrionGrpcClient");
    /**
     * Shared by every instance, and also used for the header future in the constructor, so the
     * call and its headers describe the same service, RPC type and endpoint.
     */
    private final static RequestMetadata DEFAULT_CONFIG;

    static {
        RequestMetadataBuilder builder = RequestMetadata.newBuilder();
        // Host and port of the API, read once when the class loads.
        builder.setTarget((String) ConnectivityFlags.networkQualityApiTarget.get());
        builder.apiKey = Optional.of("YOUR_API_KEY");
        builder.trafficTag = 29;
        // Service 2 is the value fullMethodName renders as "ORION", giving the name
        // "ORION.createMeasurement".
        builder.service = 2;
        builder.rpcType = 13;
        builder.rpcName = "createMeasurement";
        RetryPolicyBuilder retryPolicyBuilder = RetryPolicy.newBuilder();
        // Only maxAttempts changes. The other fields keep newBuilder's defaults: 1 s initial
        // backoff, 10 s maximum, increment 1, and only UNAVAILABLE is retryable.
        retryPolicyBuilder.setMaxAttempts(3);
        builder.setRetryPolicy(retryPolicyBuilder.build());
        // build throws IllegalStateException if a required field is missing. Here every check
        // passes, because setTarget has set host and port and newBuilder supplied the timeout and
        // retry policy. An exception thrown here surfaces as ExceptionInInitializerError on first
        // use of the class.
        DEFAULT_CONFIG = builder.build();
    }

    public OrionGrpcClient(Context context) {
        // The header future comes from RequestHeaders for the same metadata, mapped through
        // SharedFunctions.HEADER_TRANSFORM on the RPC executor. It is passed on as a future, so
        // the constructor does not wait for the headers.
        super(context, DEFAULT_CONFIG, FutureTransforms.transform(RequestHeaders.requestHeadersFuture(context, DEFAULT_CONFIG), SharedFunctions.HEADER_TRANSFORM, RpcExecutors.executor()));
    }

    @Override
    public final ListenableFuture startCall(ServiceStub channel, ProtoMessage request) {
        ResultProto result;
        ServiceStub stub = channel;
        ReportProto requestMessage = (ReportProto) request;
        MethodDescriptor descriptor = TimestampConverter.createMeasurementMethod;
        // Lazily builds and caches the CreateMeasurement method descriptor.
        if (descriptor == null) {
            // The descriptor field is read again inside the lock, so two threads racing here
            // cannot both build and publish a descriptor.
            synchronized (TimestampConverter.class) {
                descriptor = TimestampConverter.createMeasurementMethod;
                if (descriptor == null) {
                    MethodDescriptorBuilder descriptorBuilder = MethodDescriptor.newBuilder();
                    descriptorBuilder.type = MethodType.UNARY;
                    // generateFullMethodName joins the service and method names with "/", giving
                    // the gRPC path for CreateMeasurement.
                    descriptorBuilder.fullMethodName = MethodDescriptor.generateFullMethodName("google.area120.buttonwood.connectivitymarket.v1.NetworkQuality",
                            "CreateMeasurement");
                    descriptorBuilder.enableSampling();
                    // The marshallers use the default instances as prototypes: requests are
                    // serialized as ReportProto and responses parsed as ResultProto.
                    descriptorBuilder.requestMarshaller = ProtoLiteUtils.marshaller(ReportProto.DEFAULT_INSTANCE);
                    descriptorBuilder.responseMarshaller = ProtoLiteUtils.marshaller(ResultProto.DEFAULT_INSTANCE);
                    descriptor = descriptorBuilder.build();
                    TimestampConverter.createMeasurementMethod = descriptor;
                }
            }
        }
        // blockingUnaryCall waits on the current thread and throws on a non-OK status. Errors
        // therefore leave startCall as exceptions, not as a failed future.
        result = (ResultProto) ClientCalls.blockingUnaryCall(stub.channel, descriptor, stub.options, requestMessage);
        return FlashTransitions.immediateFuture(result);
    }

    @Override
    public final RpcRequestHandler createErrorHandler() {
        throw null;
    }

    /**
     * Returns the decrypted user id. It returns empty when either preference is unset, when the
     * keystore has no key, or when decryption throws GeneralSecurityException. The
     * ORION_USER_ID_RETRIEVAL_ERROR counter rises only when both preferences existed but no id
     * came out; missing preferences return early without counting.
     */
    public static Optional getDecryptedUserId(Context context) {
        Optional encrypted = Optional.empty();
        if (GcsPrefs.encodedEncryptedHashedOrionId.isSet() && GcsPrefs.encodedOrionEncryptionIv.isSet()) {
            MessageBuilder builder = EncryptedValue.DEFAULT_INSTANCE.createBuilder();
            String str = (String) GcsPrefs.encodedEncryptedHashedOrionId.get();
            if (!builder.message.isMutable()) {
                builder.makeMutable();
            }
            EncryptedValue message = (EncryptedValue) builder.message;
            // getClass throws NullPointerException if the stored ciphertext is null, before the
            // value reaches the message; the IV gets the same check below.
            str.getClass();
            message.ciphertext = str;
            String str2 = (String) GcsPrefs.encodedOrionEncryptionIv.get();
            if (!builder.message.isMutable()) {
                builder.makeMutable();
            }
            EncryptedValue message2 = (EncryptedValue) builder.message;
            str2.getClass();
            message2.iv = str2;
            encrypted = Optional.of((EncryptedValue) builder.build());
        }
        if (!encrypted.isPresent()) {
            return Optional.empty();
        }
        Optional userId = Optional.empty();
        try {
            Optional key = KeystoreManager.getKey();
            if (key.isPresent()) {
                userId = Optional.of(KeystoreManager.decrypt((SecretKey) key.get(), (EncryptedValue) encrypted.get()));
            } else {
                InMemoryLogs.logWithTag("OrionGrpcClient", "Decryption key has not been initialized.");
            }
        } catch (GeneralSecurityException e) {
            InMemoryLogs.logWithTag("OrionGrpcClient", "Error decrypting Sunspot user ID: %s", e.getMessage());
            LogHelper.logWithCause(LOGGER.atSevere(), "Failed to decrypt Sunspot ID", "com/google/android/libraries/vpn/gcs/core/grpc/clients/OrionGrpcClient", "getDecryptedUserId", '\u009c', "OrionGrpcClient.java", (Throwable) e);
        }
        if (!userId.isPresent()) {
            ClearcutTracker.getInstance(context).incrementCounter("ORION_USER_ID_RETRIEVAL_ERROR");
        }
        return userId;
    }
}
