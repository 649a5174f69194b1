/*
 * Builds the server service definition for the companion service. bindService lazily creates and
 * caches one shared service descriptor holding a single method, then registers a unary handler
 * that routes calls back to this object's handle. Subclasses such as StateReporter supply handle.
 */
package unnamed;

import java.util.HashMap;

public class GcsLibServiceProvider
    implements BindableService {

  /** {@inheritDoc} */
  @Override
  public final ServerServiceDefinition bindService() {
    ServiceDescriptor descriptor = GcsLibServiceDescriptor.serviceDescriptor;
    // Double-checked locking on GcsLibServiceDescriptor.class means the descriptor is built once
    // and shared by all instances through that class's static field.
    if (descriptor == null) {
      synchronized (GcsLibServiceDescriptor.class) {
        descriptor = GcsLibServiceDescriptor.serviceDescriptor;
        if (descriptor == null) {
          ServiceDescriptorBuilder descriptorBuilder =
              ServiceDescriptor.newBuilder(
                  "com.google.android.libraries.vpn.gcs.core.grpc.api.GcsLibCompanionService");
          descriptorBuilder.addMethod(GcsLibServiceDescriptor.getMethodDescriptor());
          descriptor = descriptorBuilder.build();
          GcsLibServiceDescriptor.serviceDescriptor = descriptor;
        }
      }
    }
    // registerMethod fills this map with the method's handler, and createService then reads it, so
    // registration must come first.
    HashMap callbacks = new HashMap<>();

    ServiceRegistry.registerMethod(
        GcsLibServiceDescriptor.getMethodDescriptor(),
        ServerCalls.asyncUnaryCall(new DelegatingCallback(this, 0)),
        descriptor.name,
        callbacks);

    return ServiceRegistry.createService(descriptor, callbacks);
  }

  /** Handles the request. */
  public void handle(TroubleshooterResponder responder) {
    throw null;
  }
}
