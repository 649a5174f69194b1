package unnamed;

/** Collects the parts of a {@link MethodDescriptor}. */
public final class MethodDescriptorBuilder {

    public MethodType type;
    public String fullMethodName;
    public Marshaller requestMarshaller;
    public Marshaller responseMarshaller;
    public boolean sampledToLocalTracing;

    MethodDescriptorBuilder() {}

    /** Marks calls of the method for local tracing. */
    public void enableSampling() {
        this.sampledToLocalTracing = true;
    }

    public MethodDescriptor build() {
        return new MethodDescriptor(type, fullMethodName, requestMarshaller, responseMarshaller,
                sampledToLocalTracing);
    }
}
