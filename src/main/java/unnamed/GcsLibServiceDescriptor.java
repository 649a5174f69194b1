/*
 * Holds the service name and builds the GetState method descriptor lazily, once per process, using
 * double-checked locking on the class. Both messages are marshalled as protobuf-lite through their
 * default instances.
 */
package unnamed;

/** The descriptors of the companion service that reports the core library's state. */
public final class GcsLibServiceDescriptor {

    public static final String SERVICE_NAME = "com.google.android.libraries.vpn.gcs.core.grpc.api.GcsLibCompanionService";
    public static volatile ServiceDescriptor serviceDescriptor;
    /**
     * Volatile so a thread outside the lock sees the descriptor fully built.
     */
    private static volatile MethodDescriptor getStateMethod;

    private GcsLibServiceDescriptor() {}

    /** The unary method that answers a StateRequest with a StateSnapshot. */
    public static MethodDescriptor getMethodDescriptor() {
        // The first unlocked read is the fast path; the second read inside the lock keeps two
        // threads from both building the descriptor.
        MethodDescriptor method = getStateMethod;
        if (method == null) {
            synchronized (GcsLibServiceDescriptor.class) {
                method = getStateMethod;
                if (method == null) {
                    MethodDescriptorBuilder builder = MethodDescriptor.newBuilder();
                    builder.type = MethodType.UNARY;
                    builder.fullMethodName = MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetState");
                    builder.enableSampling();
                    builder.requestMarshaller = ProtoLiteUtils.marshaller(StateRequest.DEFAULT_INSTANCE);
                    builder.responseMarshaller = ProtoLiteUtils.marshaller(StateSnapshot.DEFAULT_INSTANCE);
                    method = builder.build();
                    getStateMethod = method;
                }
            }
        }
        return method;
    }
}
