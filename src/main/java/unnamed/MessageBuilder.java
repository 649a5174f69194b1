/*
 * Builds a message on a mutable instance taken from a frozen default instance. buildPartial
 * freezes that instance and hands it out as is, and the next change (any mergeFrom, clearField or
 * add method) first copies it through MessageCodec, so a built message never changes. Several
 * setters are typed for one message class (TunnelConfig, KeyframeInfo) or reach a public field by
 * name through reflection.
 */
package unnamed;

/**
 * Builds a message by changing the fields of {@link #instance}. The instance is copied before the
 * first change after a build, so a message handed out by {@link #build()} never changes.
 */
public class MessageBuilder {
    /**
     * Must be frozen; it supplies a fresh mutable instance at construction and for every copy.
     */
    private final ProtoMessage defaultInstance;
    /** The message being built; call {@link #copyOnWrite()} before changing its fields. */
    public ProtoMessage instance;
    /** The same message as {@link #instance}, under the other name the app's code reads it by. */
    public ProtoMessage message;
    /** Set by a build, cleared when the next change copies the built message. */
    public boolean isBuilt;

    public MessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // Checked after the field is stored; a mutable default throws before any instance is
        // created.
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        setInstance(defaultInstance.newMutableInstance());
    }

    private void setInstance(ProtoMessage message) {
        this.instance = message;
        // Both names always point to the same object; assigning only one of them would let them
        // drift apart.
        this.message = message;
    }

    /** Makes {@link #instance} changeable, copying it if it was frozen by a build. */
    public final void copyOnWrite() {
        if (!instance.isMutable()) {
            copyOnWriteInternal();
        }
    }

    /** Same as {@link #copyOnWrite()}. */
    public final void makeMutable() {
        copyOnWrite();
    }

    /** Same as {@link #copyOnWrite()}. */
    public final void ensureMutable() {
        copyOnWrite();
    }

    public void copyOnWriteInternal() {
        // The copy starts empty and the current message is merged into it, so the frozen message
        // that was handed out is left untouched.
        ProtoMessage copy = defaultInstance.newMutableInstance();
        MessageCodec.forClass(copy.getClass()).merge(copy, instance);
        setInstance(copy);
        isBuilt = false;
    }

    /** Freezes and returns the message built so far. */
    public ProtoMessage buildPartial() {
        // Freezes in place: the returned object is instance itself, so calling this twice with no
        // change in between returns the same object.
        if (instance.isMutable()) {
            instance.makeImmutable();
        }
        isBuilt = true;
        return instance;
    }

    public final ProtoMessage build() {
        ProtoMessage result = buildPartial();
        // The check runs after freezing, so a failed build still leaves the instance frozen and
        // the next change copies it.
        if (!result.isInitialized()) {
            throw new IllegalStateException("Message was missing required fields.");
        }
        return result;
    }

    /** Copies into this builder every value set in the given message of the same class. */
    public MessageBuilder mergeFrom(ProtoMessage message) {
        // A message equal to the default instance adds nothing, so the builder returns without
        // copying.
        if (defaultInstance.equals(message)) {
            return this;
        }
        copyOnWrite();
        MessageCodec.forClass(instance.getClass()).merge(instance, message);
        return this;
    }

    /** Reads the fields in part of an array into this builder. */
    public MessageBuilder mergeFrom(byte[] bytes, int offset, int length, ProtoExtensionRegistry registry)
            throws InvalidProtocolException {
        copyOnWrite();
        // Only the bytes from offset over length are read.
        MessageCodec.forClass(instance.getClass()).mergeFrom(instance, new MessageInput(bytes, offset, length));
        return this;
    }

    /** Sets the field with the given number (its place among the declared fields) to its default. */
    public MessageBuilder clearField(int number) {
        copyOnWrite();
        MessageCodec.forClass(instance.getClass()).clearField(instance, number);
        return this;
    }

    /**
     * Appends a state type to the repeated int field "stateTypes" of the message being built (the
     * state sequence-number message).
     */
    public MessageBuilder addStateType(int stateType) {
        copyOnWrite();
        try {
            // getField finds public fields only; a class without a public stateTypes field throws
            // IllegalStateException that wraps the reflection error.
            java.lang.reflect.Field field = instance.getClass().getField("stateTypes");
            ProtoIntList list = (ProtoIntList) field.get(instance);
            if (!list.isModifiable()) {
                // A frozen list may be shared with a built message, so a modifiable copy replaces
                // it before the append.
                list = ProtoMessage.mutableCopy(list);
                field.set(instance, list);
            }
            list.addInt(stateType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(instance.getClass().getName() + " has no state types", e);
        }
        return this;
    }

    /** Advertises a server feature in the features list of the tunnel config being built. */
    public MessageBuilder addFeature(ServerFeature feature) {
        if (!instance.isMutable()) {
            copyOnWrite();
        }
        // Only a TunnelConfig builder can take this call; any other message throws
        // ClassCastException.
        TunnelConfig config = (TunnelConfig) instance;
        if (!config.nonce.isModifiable()) {
            config.nonce = ProtoMessage.mutableCopy(config.nonce);
        }
        // The feature's number is appended to the nonce list, which is copied first if it is
        // frozen.
        config.nonce.addInt(feature.getNumber());
        return this;
    }

    /** Sets the type of the keyframe being built. */
    public MessageBuilder setType(int type) {
        if (!instance.isMutable()) {
            copyOnWrite();
        }
        // The builder must hold a KeyframeInfo, or this cast throws ClassCastException.
        KeyframeInfo keyframe = (KeyframeInfo) instance;
        keyframe.type = type;
        // Bit 1 marks type as set, so setType(0) still counts as set even though 0 is the field's
        // default value.
        keyframe.bitField0 |= 1;
        return this;
    }

    /** Appends the values to the message's repeated {@code attributes} field. */
    public MessageBuilder appendAll(ProtoList values) {
        if (!instance.isMutable()) {
            copyOnWrite();
        }
        try {
            // A missing public attributes field throws IllegalArgumentException here, unlike
            // addStateType, which throws IllegalStateException.
            java.lang.reflect.Field field = instance.getClass().getField("attributes");
            ProtoList list = (ProtoList) field.get(instance);
            if (!list.isModifiable()) {
                list = ProtoMessage.mutableCopy(list);
                field.set(instance, list);
            }
            list.addAll(values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No attributes field in " + instance.getClass(), e);
        }
        return this;
    }
}
