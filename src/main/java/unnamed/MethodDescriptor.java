package unnamed;

/** Describes one remote method: its full name, its kind and how its messages are marshalled. */
public final class MethodDescriptor {

    public final MethodType type;
    public final String fullMethodName;
    public final String serviceName;
    public final Marshaller requestMarshaller;
    public final Marshaller responseMarshaller;
    public final boolean sampledToLocalTracing;

    MethodDescriptor(MethodType type, String fullMethodName, Marshaller requestMarshaller,
            Marshaller responseMarshaller, boolean sampledToLocalTracing) {
        if (type == null || fullMethodName == null || requestMarshaller == null
                || responseMarshaller == null) {
            throw new NullPointerException("type, name and marshallers are required");
        }
        this.type = type;
        this.fullMethodName = fullMethodName;
        this.serviceName = extractFullServiceName(fullMethodName);
        this.requestMarshaller = requestMarshaller;
        this.responseMarshaller = responseMarshaller;
        this.sampledToLocalTracing = sampledToLocalTracing;
    }

    public static MethodDescriptorBuilder newBuilder() {
        return new MethodDescriptorBuilder();
    }

    /** Joins a service name and a method name as "service/method". */
    public static String generateFullMethodName(String fullServiceName, String methodName) {
        if (fullServiceName == null || methodName == null) {
            throw new NullPointerException();
        }
        return fullServiceName + "/" + methodName;
    }

    /** The service part of a full method name, or null when it has no '/'. */
    public static String extractFullServiceName(String fullMethodName) {
        int index = fullMethodName.lastIndexOf('/');
        return index == -1 ? null : fullMethodName.substring(0, index);
    }

    public String getFullMethodName() {
        return fullMethodName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public byte[] serializeRequest(Object request) {
        return requestMarshaller.toBytes(request);
    }

    public Object parseRequest(byte[] bytes) {
        return requestMarshaller.parse(bytes);
    }

    public byte[] serializeResponse(Object response) {
        return responseMarshaller.toBytes(response);
    }

    public Object parseResponse(byte[] bytes) {
        return responseMarshaller.parse(bytes);
    }

    @Override
    public String toString() {
        return "MethodDescriptor{" + fullMethodName + ", " + type + "}";
    }
}
