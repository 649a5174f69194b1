/*
 * Builds a TransportChannel that is bound to one fixed address and authority and gets its
 * transport from a factory source.
 */
package unnamed;

import java.net.SocketAddress;

/** Builds a channel to one address whose transports come from a factory source. */
public final class ChannelBuilderImpl extends ChannelBuilder {

    private final SocketAddress address;
    private final String authority;
    private final TransportFactorySource transportFactorySource;

    public ChannelBuilderImpl(SocketAddress address, String authority, TransportFactorySource transportFactorySource) {
        this.address = address;
        this.authority = authority;
        this.transportFactorySource = transportFactorySource;
    }

    @Override
    public Channel build() {
        // Every build calls newTransport on the source, so repeated builds make repeated transport
        // requests, each with the same address and authority.
        return new TransportChannel(address, authority, transportFactorySource.newTransport());
    }
}
