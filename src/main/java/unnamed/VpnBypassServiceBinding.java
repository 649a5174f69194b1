package unnamed;

import java.util.HashMap;

public class VpnBypassServiceBinding implements BindableService {
    
    @Override
    public final cer bindService() {
        ServiceDescriptor serviceDescriptor = RpcHelpers.serviceDescriptor;
        if (serviceDescriptor == null) {
            synchronized (RpcHelpers.class) {
                serviceDescriptor = RpcHelpers.serviceDescriptor;
                if (serviceDescriptor == null) {
                    cer guava = ServiceDescriptor.newBuilder("com.google.android.libraries.vpn.gcs.core.grpc.api.VpnBypassService");
                    guava.t(RpcHelpers.getModifySettingsDescriptor());
                    guava.t(RpcHelpers.getCurrentSettingsDescriptor());
                    serviceDescriptor = guava.s();
                    RpcHelpers.serviceDescriptor = serviceDescriptor;
                }
            }
        }
        HashMap hashMap = new HashMap();
        MethodDescriptor modifySettings = RpcHelpers.getModifySettingsDescriptor();
        ServerCallHandler handler = ServerCalls.asyncUnaryCall(new VpnBypassMethodHandler(this, 0));
        String serviceName = serviceDescriptor.name;

        BridgeSetupTask.addMethodHandler(modifySettings, handler, serviceName, hashMap);
        BridgeSetupTask.addMethodHandler(RpcHelpers.getCurrentSettingsDescriptor(), ServerCalls.asyncUnaryCall(new VpnBypassMethodHandler(this, 1)), serviceName, hashMap);
        return BridgeSetupTask.buildServiceDefinition(serviceDescriptor, hashMap);
    }

    public void getSettings(StreamObserver responder) {
        throw null;
    }

    public void modifySettings(ModifySettingsRequest request, StreamObserver responder) {
        throw null;
    }
}
