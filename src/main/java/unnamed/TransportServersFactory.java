/*
 * An immutable bundle of builder, address and binder slot, set once by the constructor. It carries
 * the three values together and does no work of its own.
 */
package unnamed;

/** What a server builder needs to make its transport: the builder, its address and its binder slot. */
public final class TransportServersFactory {

    public final OnDeviceServerBuilder builder;
    public final EndpointAddress address;
    public final BinderSlot receiver;

    public TransportServersFactory(OnDeviceServerBuilder builder, EndpointAddress address, BinderSlot receiver) {
        this.builder = builder;
        this.address = address;
        this.receiver = receiver;
    }
}
