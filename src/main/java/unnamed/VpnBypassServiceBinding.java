/*
 * Exposes the bypass settings service to a gRPC server. bindService builds the service descriptor
 * at most once, shares it through RpcHelpers.serviceDescriptor, and registers both unary methods
 * with handlers created for this object. A VpnBypassMethodHandler with index 0 is registered under
 * the modify descriptor, and one with index 1 under the current-settings descriptor.
 */
package unnamed;

import java.util.HashMap;

public class VpnBypassServiceBinding implements BindableService {
    
    @Override
    public final ServerServiceDefinition bindService() {
        ServiceDescriptor serviceDescriptor = RpcHelpers.serviceDescriptor;
        if (serviceDescriptor == null) {
            // This takes the same RpcHelpers.class lock that the descriptor getters use. Calling
            // them while holding it is allowed because synchronized locks are reentrant.
            synchronized (RpcHelpers.class) {
                serviceDescriptor = RpcHelpers.serviceDescriptor;
                if (serviceDescriptor == null) {
                    ServiceDescriptorBuilder guava = ServiceDescriptor.newBuilder("com.google.android.libraries.vpn.gcs.core.grpc.api.VpnBypassService");
                    guava.addMethod(RpcHelpers.getModifySettingsDescriptor());
                    guava.addMethod(RpcHelpers.getCurrentSettingsDescriptor());
                    serviceDescriptor = guava.build();
                    RpcHelpers.serviceDescriptor = serviceDescriptor;
                }
            }
        }
        // registerMethod fills this map, and createService turns it together with the descriptor
        // into the definition. Each registered method appears in the descriptor.
        HashMap hashMap = new HashMap();
        MethodDescriptor modifySettings = RpcHelpers.getModifySettingsDescriptor();
        ServerCallHandler handler = ServerCalls.asyncUnaryCall(new VpnBypassMethodHandler(this, 0));
        String serviceName = serviceDescriptor.name;

        ServiceRegistry.registerMethod(modifySettings, handler, serviceName, hashMap);
        ServiceRegistry.registerMethod(RpcHelpers.getCurrentSettingsDescriptor(), ServerCalls.asyncUnaryCall(new VpnBypassMethodHandler(this, 1)), serviceName, hashMap);
        return ServiceRegistry.createService(serviceDescriptor, hashMap);
    }

    public void getSettings(TroubleshooterResponder responder) {
        throw null;
    }

    public void modifySettings(ModifySettingsRequest request, TroubleshooterResponder responder) {
        throw null;
    }
}
