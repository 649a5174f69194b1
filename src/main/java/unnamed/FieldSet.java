/*
 * A thin view on one ExtendableMessage that writes and freezes extensions by calling back into
 * that message.
 */
package unnamed;

/** The extension values of one extendable message, set through their descriptors. */
public final class FieldSet {
    private final ExtendableMessage owner;

    FieldSet(ExtendableMessage owner) {
        this.owner = owner;
    }

    /** Sets the value of the owner's extension with the descriptor's number. */
    public void setField(ExtensionDescriptor descriptor, Object value) {
        // Looks the extension up by the owner's class and the descriptor's number, then goes
        // through setExtension, which throws if the owner is frozen.
        owner.setExtension(ProtoExtension.find(owner.getClass(), descriptor.number), value);
    }

    /** Freezes the message values held in the extensions. */
    public void makeImmutable() {
        owner.makeExtensionsImmutable();
    }
}
