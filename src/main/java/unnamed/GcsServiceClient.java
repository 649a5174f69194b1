/*
 * Gives the core library's callers a stub over a channel and a lazily built unary method
 * descriptor, and passes feature-flag changes to RpcHelpers. The descriptor uses the same
 * double-checked locking as GcsLibServiceDescriptor, on this class, so it is built at most once.
 */
package unnamed;

import android.content.Context;

/** The GCS app's service as seen from the core library. */
public final class GcsServiceClient {
  private GcsServiceClient() {}

  /**
   * Records a feature switch of this library (Sunspot on or off) in the app state; the GCS app
   * learns it through the legacy Sunspot update.
   */
  public static void setFlag(Context context, FeatureFlag flag) {
    RpcHelpers.logFeatureFlag(context, flag);
  }

  /**
   * Volatile, so the unlocked read in getCallMethod sees only a fully built descriptor.
   */
  private static volatile MethodDescriptor callMethod;

  /** A stub for calls to the GCS app's service over the channel, with the default options. */
  public static ServiceStub newStub(Channel channel) {
    // Each call returns a new stub; the stub holds no state between calls.
    return new ServiceStub(channel, CallOptions.DEFAULT);
  }

  /** The unary call made on the GCS app's service when Bridge switches destination. */
  public static MethodDescriptor getCallMethod() {
    // Read once without the lock, then again inside it, so concurrent first callers build a single
    // descriptor.
    MethodDescriptor method = callMethod;
    if (method == null) {
      synchronized (GcsServiceClient.class) {
        method = callMethod;
        if (method == null) {
          MethodDescriptorBuilder builder = MethodDescriptor.newBuilder();
          builder.type = MethodType.UNARY;
          builder.fullMethodName =
              MethodDescriptor.generateFullMethodName(GcsLibServiceDescriptor.SERVICE_NAME, "UpdateBridgeDestination");
          builder.requestMarshaller = ProtoLiteUtils.marshaller(ServiceRequest.DEFAULT_INSTANCE);
          builder.responseMarshaller = ProtoLiteUtils.marshaller(ServiceRequest.DEFAULT_INSTANCE);
          method = builder.build();
          callMethod = method;
        }
      }
    }
    return method;
  }
}
