/*
 * Forwards build to the builder returned by the subclass's delegate(), so a subclass only has to
 * supply the delegate.
 */
package unnamed;

/** A channel builder that leaves the building to another one. */
public abstract class DelegatingChannelBuilder extends ChannelBuilder {

    public DelegatingChannelBuilder() {}

    public abstract ChannelBuilder delegate();

    @Override
    public Channel build() {
        // delegate() is called on every build, so a subclass may return a different builder each
        // time.
        return delegate().build();
    }
}
