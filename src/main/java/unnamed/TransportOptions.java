/*
 * An immutable pair of authority and attributes passed to TransportFactory.createStream; both
 * fields are set only by the constructor.
 */
package unnamed;

/** How a transport is made: the authority to name and the channel's attributes. */
public final class TransportOptions {

    public final String authority;
    public final TransportAttributes attributes;

    public TransportOptions(String authority, TransportAttributes attributes) {
        this.authority = authority;
        this.attributes = attributes;
    }
}
