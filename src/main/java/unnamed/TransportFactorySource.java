/*
 * A single-method source of TransportFactory instances, one per new channel.
 */
package unnamed;

/** Makes the transport factory of a new channel. */
public interface TransportFactorySource {

    TransportFactory newTransport();
}
