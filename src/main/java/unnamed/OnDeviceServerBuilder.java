/*
 * Mutable configuration for an on-device server. The constructor hands this builder itself to
 * TransportServersFactory, which can read the public policy and option fields. addService binds
 * each service and adds the resulting definition to the core builder's list.
 */
package unnamed;

import java.util.Collections;

/** Sets up a server that serves on-device callers through a binder published in a slot. */
public final class OnDeviceServerBuilder {

    /**
     * Starts with an empty policy map.
     */
    public ServerSecurityPolicy securityPolicy = new ServerSecurityPolicy(Collections.emptyMap());
    public boolean built;
    public final CoreServerBuilder implBuilder;
    public InboundPolicy inboundPolicy = InboundPolicy.DEFAULT;
    public ServerOptions options = ServerOptions.defaults();

    public OnDeviceServerBuilder(EndpointAddress address, BinderSlot receiver) {
        // The factory receives this builder itself, not copies of its fields.
        this.implBuilder = new CoreServerBuilder(new TransportServersFactory(this, address, receiver));
    }

    public void addService(BindableService service) {
        implBuilder.services.add(service.bindService());
    }
}
