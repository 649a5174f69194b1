/*
 * newStub hands the channel and options straight to a new ServiceStub; nothing else goes into the
 * stub.
 */
package unnamed;

/**
 * Makes client stubs of the VPN bypass service. The kind chosen at construction says which stub
 * the factory is for (1: the future stub); the stub type itself travels in the call options.
 */
public final class VpnBypassStubFactory {
    private final int kind;

    public VpnBypassStubFactory(int kind) {
        this.kind = kind;
    }

    /** A stub whose calls go through the channel with the given options. */
    public ServiceStub newStub(Channel channel, CallOptions options) {
        // Each call makes a new stub; stubs are not cached or shared.
        return new ServiceStub(channel, options);
    }
}
