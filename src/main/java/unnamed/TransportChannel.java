/*
 * A channel that builds one ClientTransport from its factory on the first newCall and hands every
 * later call to it. The transport field and the shutdown flag are guarded by the channel's
 * monitor. After shutdown, transport() returns null and newCall returns a call that fails with
 * UNAVAILABLE when it transmits. shutdown stops the transport before closing the factory, which is
 * the order TransportFactory.close asks for.
 */
package unnamed;

import java.net.SocketAddress;

/** A channel that sends its calls over one transport, made when the first call is made. */
public final class TransportChannel extends Channel {

    private final SocketAddress address;
    private final String authority;
    private final TransportFactory transportFactory;
    private ClientTransport transport;
    private boolean shutdown;

    public TransportChannel(SocketAddress address, String authority, TransportFactory transportFactory) {
        this.address = address;
        this.authority = authority;
        this.transportFactory = transportFactory;
    }

    /**
     * Synchronized so that two first calls racing here create one transport, not two.
     */
    private synchronized ClientTransport transport() {
        if (shutdown) {
            return null;
        }
        if (transport == null) {
            // The logger is named after the authority; for example, authority "host:443" gives the
            // logger "TransportChannel<host:443>".
            transport = transportFactory.createStream(address,
                    new TransportOptions(authority, TransportAttributes.EMPTY),
                    new TransportLogger("TransportChannel<" + authority + ">"));
        }
        return transport;
    }

    @Override
    public ClientCall newCall(MethodDescriptor method, CallOptions options) {
        final ClientTransport current = transport();
        if (current == null) {
            // This call fails only when halfClose transmits, so the caller still gets its status
            // through the listener, as with any other call.
            return new UnaryClientCall(method, options) {
                @Override
                protected void transmit(byte[] request, Metadata headers) {
                    complete(null, Status.UNAVAILABLE.withDescription("Channel shut down"), new Metadata());
                }
            };
        }
        return current.newCall(method, options);
    }

    @Override
    public String authority() {
        return authority;
    }

    @Override
    public void shutdown() {
        ClientTransport current;
        // The flag is set and the field cleared under the lock, but the transport is shut down
        // outside it. A second shutdown returns early here and does not close the factory twice.
        synchronized (this) {
            if (shutdown) {
                return;
            }
            shutdown = true;
            current = transport;
            transport = null;
        }
        if (current != null) {
            current.shutdown();
        }
        // Runs after the transport has shut down, as TransportFactory.close requires.
        transportFactory.close();
    }
}
