/*
 * Builds a channel for a host and port and forwards every builder call to it. Transports come from
 * a provider that reads this object's Cronet engine and tracer options.
 */
package unnamed;

import java.net.InetSocketAddress;

import org.chromium.net.CronetEngine;

public final class CronetChannelFactory extends DelegatingChannelBuilder {
    public final ChannelBuilderImpl channel;
    public final CronetEngine engine;
    public final TracerFactory options = TransportStats.DEFAULT_FACTORY;

    public CronetChannelFactory(String host, int port, CronetEngine cronetEngine) {
        // The address is left unresolved, so no lookup happens here. This object reaches the
        // provider before engine is assigned, so the provider must not read it during
        // construction.
        this.channel = new ChannelBuilderImpl(InetSocketAddress.createUnresolved(host, port), TransportUtils.authorityOf(host, port), new TransportFactoryProvider(this));
        this.engine = cronetEngine;
    }

    @Override
    public final ChannelBuilder delegate() {
        return this.channel;
    }
}
