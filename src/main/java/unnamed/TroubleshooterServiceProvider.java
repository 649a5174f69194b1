package unnamed;

import java.util.HashMap;

/** Provides the bridge troubleshooter service. */
public class TroubleshooterServiceProvider implements ServiceProvider {
  public void handleRequest(RunSyntheticConnectivityTestRequest request,
      TroubleshooterResponder responder) {
    throw null;
  }

  @Override
  public final ApiLoader b() {
    // Builds the shared descriptor once, with the lock taken only while it is still null; a second
    // check inside the lock stops two threads both building it.
    ServiceDescriptor serviceDescriptor = GcsBridgeTroubleshooter.serviceDescriptor;
    if (serviceDescriptor == null) {
      synchronized (GcsBridgeTroubleshooter.class) {
        serviceDescriptor = GcsBridgeTroubleshooter.serviceDescriptor;
        if (serviceDescriptor == null) {
          ApiLoader descriptorBuilder = ServiceDescriptor.a(
              "com.google.android.libraries.vpn.gcs.core.bridge.troubleshooter.ipc.api.BridgeTroubleshooterService");
          descriptorBuilder.t(GcsBridgeTroubleshooter.getTroubleshooterMethod());
          serviceDescriptor = descriptorBuilder.s();
          GcsBridgeTroubleshooter.serviceDescriptor = serviceDescriptor;
        }
      }
    }
    HashMap interceptors = new HashMap<>();
    // Registers a handler that forwards each request to this provider's handleRequest, so a
    // subclass overriding it receives the calls.
    BridgeSetupTask.q(GcsBridgeTroubleshooter.getTroubleshooterMethod(),
        CallHandlers.b(new Callback<RunSyntheticConnectivityTestRequest>() {
          public final void handleRequest(RunSyntheticConnectivityTestRequest request,
              TroubleshooterResponder responder) {
            TroubleshooterServiceProvider.this.handleRequest(request, responder);
          }
        }),
        serviceDescriptor.a, interceptors);
    // Builds the service definition from the cached descriptor and the handler map filled above.
    return BridgeSetupTask
        .z(serviceDescriptor, interceptors);
  }
}
