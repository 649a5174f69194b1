/*
 * Exposes one troubleshooter method as a bindable service. bindService builds the shared service
 * descriptor once and caches it in a static field of GcsBridgeTroubleshooter. It then registers an
 * asynchronous unary handler that forwards each request to handleRequest, and creates the service
 * definition from the descriptor.
 */
package unnamed;

import java.util.HashMap;

/** Provides the bridge troubleshooter service. */
public class TroubleshooterServiceProvider implements BindableService {
  public void handleRequest(RunSyntheticConnectivityTestRequest request,
      TroubleshooterResponder responder) {
    throw null;
  }

  @Override
  public final ServerServiceDefinition bindService() {
    ServiceDescriptor serviceDescriptor = GcsBridgeTroubleshooter.serviceDescriptor;
    if (serviceDescriptor == null) {
      synchronized (GcsBridgeTroubleshooter.class) {
        serviceDescriptor = GcsBridgeTroubleshooter.serviceDescriptor;
        // The second null check under the class lock stops two threads that both saw null from
        // each building and storing a descriptor.
        if (serviceDescriptor == null) {
          ServiceDescriptorBuilder descriptorBuilder = ServiceDescriptor.newBuilder(
              "com.google.android.libraries.vpn.gcs.core.bridge.troubleshooter.ipc.api.BridgeTroubleshooterService");
          descriptorBuilder.addMethod(GcsBridgeTroubleshooter.getTroubleshooterMethod());
          serviceDescriptor = descriptorBuilder.build();
          GcsBridgeTroubleshooter.serviceDescriptor = serviceDescriptor;
        }
      }
    }
    HashMap interceptors = new HashMap<>();
    ServiceRegistry.registerMethod(GcsBridgeTroubleshooter.getTroubleshooterMethod(),
        ServerCalls.asyncUnaryCall(new RequestHandler() {
          public final void invoke(Object request,
              TroubleshooterResponder responder) {
            // The cast throws ClassCastException if a request of another type arrives.
            TroubleshooterServiceProvider.this.handleRequest((RunSyntheticConnectivityTestRequest) request, responder);
          }
        }),
        serviceDescriptor.name, interceptors);
    return ServiceRegistry
        .createService(serviceDescriptor, interceptors);
  }
}
