/*
 * The base class of the app's messages. Subclasses answer numbered operations through
 * dynamicMethod, and this class builds on them to create instances and builders, freeze, hash,
 * compare, serialize and parse, handing the field work to the MessageCodec for the class. A
 * message starts changeable and is frozen once, either by makeImmutable or, for a default
 * instance, by registration; freezing is never undone. Parsing makes a new instance from the
 * default, merges the bytes into it, freezes it and then checks that it is complete.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the app's lite messages. A message keeps its values in its own public fields; the
 * runtime ({@link MessageCodec}) writes, reads, copies and compares them by those fields, in the
 * order the class declares them.
 */
public abstract class ProtoMessage implements ByteStringSource {
    /**
     * Operation codes passed to dynamicMethod. Subclasses switch on the code minus one, so
     * GET_MEMOIZED_IS_INITIALIZED is their case 0 and GET_PARSER their case 6.
     */
    static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    static final int BUILD_MESSAGE_INFO = 3;
    static final int NEW_MUTABLE_INSTANCE = 4;
    static final int NEW_BUILDER = 5;
    static final int GET_DEFAULT_INSTANCE = 6;
    static final int GET_PARSER = 7;

    /**
     * Read and written from any thread as classes load, hence a ConcurrentHashMap.
     */
    private static final Map<Class<?>, ProtoMessage> defaultInstances = new ConcurrentHashMap<>();

    /** The cached hash of an immutable message; 0 until computed. */
    public int memoizedHashCode;
    /**
     * The serialized size of an immutable message in the low 31 bits; all ones until computed. The
     * top bit is left to the caller.
     */
    public int memoizedSerializedSize = Integer.MAX_VALUE;
    /** The fields read for this message that its class does not declare. */
    public UnknownFields unknownFields = UnknownFields.EMPTY;
    /**
     * True on every new instance. Only registerDefaultInstance and makeImmutable clear it, and
     * nothing sets it back.
     */
    private boolean mutable = true;

    /** Runs one of the generated operations numbered above. */
    protected abstract Object dynamicMethod(int method, Object arg);

    protected Object dynamicMethod(int method) {
        return dynamicMethod(method, null);
    }

    protected static void registerDefaultInstance(Class<?> clazz, ProtoMessage defaultInstance) {
        // Freezes the default before publishing it, so everyone who shares it sees a fixed
        // message.
        defaultInstance.mutable = false;
        defaultInstances.put(clazz, defaultInstance);
    }

    /** Returns the registered default instance of a message class, loading the class if needed. */
    static ProtoMessage getDefaultInstance(Class<?> clazz) {
        ProtoMessage instance = defaultInstances.get(clazz);
        if (instance == null) {
            try {
                // Loading with initialization runs the class's static block, which registers the
                // default; for example, the first lookup of ProcessInfo before the class is
                // initialized registers it here.
                Class.forName(clazz.getName(), true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            instance = defaultInstances.get(clazz);
            if (instance == null) {
                // Falls back to the first static field whose type is the class itself, and caches
                // what it finds.
                instance = findDefaultInstanceField(clazz);
                defaultInstances.put(clazz, instance);
            }
        }
        return instance;
    }

    private static ProtoMessage findDefaultInstanceField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == clazz) {
                try {
                    field.setAccessible(true);
                    return (ProtoMessage) field.get(null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("No default instance for " + clazz.getName());
    }

    /**
     * Gives the message's layout. The schema text and field-name table stay blank; the runtime
     * takes the layout from the declared fields instead.
     */
    protected static Object newMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        return MessageCodec.forClass(defaultInstance.getClass());
    }

    protected static ProtoExtension newSingularGeneratedExtension(ProtoMessage containingDefault,
            Object defaultValue, ProtoMessage messageDefault, int number, WireFieldType type) {
        return new ProtoExtension(containingDefault, defaultValue, messageDefault, number, type);
    }

    /** Returns a new, empty, changeable message of the same class. */
    public final ProtoMessage newMutableInstance() {
        return (ProtoMessage) dynamicMethod(NEW_MUTABLE_INSTANCE);
    }

    public final MessageBuilder createBuilder() {
        return (MessageBuilder) dynamicMethod(NEW_BUILDER);
    }

    /** Same as {@link #createBuilder()}. */
    public final MessageBuilder newBuilder() {
        return createBuilder();
    }

    /** Returns a builder that starts from this message's values. */
    public final MessageBuilder toBuilder() {
        MessageBuilder builder = createBuilder();
        // Merges this message's values into the new builder; this message itself is not changed.
        builder.mergeFrom(this);
        return builder;
    }

    /** Returns a builder of this (default) message's class that starts from the given message's values. */
    public final MessageBuilder createBuilderFrom(ProtoMessage prototype) {
        // Call it on a default instance: the builder is of this class, and the values come from
        // prototype.
        return createBuilder().mergeFrom(prototype);
    }

    public final boolean isMutable() {
        return mutable;
    }

    /** Freezes this message, its lists and the messages it holds. */
    public final void makeImmutable() {
        if (mutable) {
            // The flag is cleared before the codec walks the held lists and messages, so a second
            // call, including one reached again through them, returns at once.
            mutable = false;
            MessageCodec.forClass(getClass()).makeImmutable(this);
        }
    }

    public final boolean isInitialized() {
        // The subclass answers 1 for complete and 0 for incomplete; any other value means not yet
        // known.
        byte memoized = (Byte) dynamicMethod(GET_MEMOIZED_IS_INITIALIZED);
        if (memoized == 1) {
            return true;
        }
        if (memoized == 0) {
            return false;
        }
        // Required fields are not known to the runtime, so a message is complete once read.
        dynamicMethod(SET_MEMOIZED_IS_INITIALIZED, this);
        return true;
    }

    /** A changeable message's size can change, so it is recomputed each time instead of kept. */
    public final boolean isMemoizationDisabled() {
        return mutable;
    }

    /** The number of bytes the message serializes to; the schema argument is unused. */
    public final int computeSerializedSize(Object schema) {
        // Serializes the whole message on every call, so it costs as much as toByteArray.
        return toByteArray().length;
    }

    public final byte[] toByteArray() {
        return MessageCodec.forClass(getClass()).toBytes(this);
    }

    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    public final int computeHashCode() {
        return MessageCodec.forClass(getClass()).hashCode(this);
    }

    @Override
    public int hashCode() {
        if (mutable) {
            return computeHashCode();
        }
        // 0 stands for "not yet computed", so a frozen message whose hash really is 0 is
        // recomputed on every call.
        if (memoizedHashCode == 0) {
            memoizedHashCode = computeHashCode();
        }
        return memoizedHashCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Classes must match exactly, so a message never equals an instance of another message
        // class, even one with the same values.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return MessageCodec.forClass(getClass()).equals(this, (ProtoMessage) other);
    }

    @Override
    public String toString() {
        return MessageCodec.forClass(getClass()).toString(this);
    }

    /** Parses a message from part of an array without checking that it is complete. */
    public static ProtoMessage parsePartialFrom(ProtoMessage defaultInstance, byte[] bytes, int offset,
            int length, ProtoExtensionRegistry registry) throws InvalidProtocolException {
        // For example, a 10-byte array with offset 4 and length 7 asks for bytes 4 through 10, one
        // past the end, and is rejected as truncated.
        if (offset < 0 || length < 0 || offset + length > bytes.length) {
            throw InvalidProtocolException.truncatedMessage();
        }
        ProtoMessage message = defaultInstance.newMutableInstance();
        MessageCodec.forClass(message.getClass()).mergeFrom(message, new MessageInput(bytes, offset, length));
        // The parsed message is frozen before it is returned, so from then on hashCode caches its
        // result.
        message.makeImmutable();
        return message;
    }

    public static ProtoMessage parseFrom(ProtoMessage defaultInstance, byte[] bytes)
            throws InvalidProtocolException {
        // Parses the whole array with the empty registry.
        return checkInitialized(
                parsePartialFrom(defaultInstance, bytes, 0, bytes.length, ProtoExtensionRegistry.EMPTY));
    }

    /** Parses a message from part of an array and checks that it is complete. */
    public static ProtoMessage parseFrom(ProtoMessage defaultInstance, byte[] bytes, int offset, int length,
            ProtoExtensionRegistry registry) throws InvalidProtocolException {
        return checkInitialized(parsePartialFrom(defaultInstance, bytes, offset, length, registry));
    }

    /** Returns the message, or throws if it lacks a required value. */
    public static ProtoMessage checkInitialized(ProtoMessage message) throws InvalidProtocolException {
        // A null message passes through unchanged.
        if (message != null && !message.isInitialized()) {
            throw new InvalidProtocolException("Message was missing required fields.");
        }
        return message;
    }

    /** Returns a changeable copy of a frozen repeated field, with room to grow. */
    public static <E> ProtoList<E> mutableCopy(ProtoList<E> list) {
        int size = list.size();
        // Doubles the capacity, or gives 10 for an empty list, so 4 elements get room for 8.
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /**
     * Same growth as the generic form, typed so that callers get a ProtoIntList back without a
     * cast.
     */
    public static ProtoIntList mutableCopy(ProtoIntList list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public static ProtoLongList mutableCopy(ProtoLongList list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /** Appends the values to the (changeable) list field. */
    public static void addAll(Iterable values, java.util.List list) {
        // Adds one value at a time. On a frozen ProtoLists the first add throws
        // UnsupportedOperationException before anything is added.
        for (Object value : values) {
            list.add(value);
        }
    }
}
