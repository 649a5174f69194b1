/*
 * A builder that can also set extension values on the message it is building.
 */
package unnamed;

/** Builds an extendable message, including its extension values. */
public class ExtendableBuilder extends MessageBuilder {
    public ExtendableBuilder(ExtendableMessage defaultInstance) {
        super(defaultInstance);
    }

    public final ExtendableBuilder setExtension(ProtoExtension extension, Object value) {
        // Runs first because ExtendableMessage.setExtension throws UnsupportedOperationException
        // on a message that is not mutable.
        copyOnWrite();
        ((ExtendableMessage) instance).setExtension(extension, value);
        return this;
    }
}
