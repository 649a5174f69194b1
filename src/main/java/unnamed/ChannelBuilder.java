/*
 * Abstract factory whose build returns a set-up Channel.
 */
package unnamed;

/** Sets up a {@link Channel}. */
public abstract class ChannelBuilder {

    public abstract Channel build();
}
