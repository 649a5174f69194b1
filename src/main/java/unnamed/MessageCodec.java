/*
 * Turns message objects into a protobuf-style wire format by reflection over their instance
 * fields, and back again. It can also merge, freeze, compare, hash and print those messages. Each
 * message class gets one codec, built once and cached, which fixes the field numbering and stores
 * a kind code for every field. Writing walks the fields in number order and skips values equal to
 * the class's default instance. Reading dispatches on the kind of the numbered field. Values whose
 * concrete type is only known at run time go through writeAny and readAny as self-describing
 * records, and nesting depth is capped so that deep input stops with an error.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes, reads, merges, compares and freezes the messages of one class through the fields the
 * class declares. The n-th serialized field (in declaration order) is field number n. Fields
 * whose type is not known statically (oneof values of type Object, list elements, map keys and values) are written as a small tagged value that names its own kind.
 */
final class MessageCodec {
    /**
     * One codec per message class, created on first use by forClass and shared by all later calls
     * for that class.
     */
    private static final Map<Class<?>, MessageCodec> codecs = new ConcurrentHashMap<>();

    /**
     * Kind codes stored in kinds[]. Their order is relied on elsewhere: reading treats every kind
     * up to BOOL as a varint, and makeImmutable treats every kind from STRING up as a reference
     * worth inspecting, so renumbering these changes both.
     */
    private static final int INT = 0;
    private static final int LONG = 1;
    private static final int BOOL = 2;
    private static final int FLOAT = 3;
    private static final int DOUBLE = 4;
    private static final int STRING = 5;
    private static final int BYTES = 6;
    private static final int MESSAGE = 7;
    private static final int LIST = 8;
    private static final int MAP = 9;
    private static final int ANY = 10;

    // Field numbers inside a tagged value, one per kind of value.
    private static final int ANY_INT = 1;
    private static final int ANY_LONG = 2;
    private static final int ANY_BOOL = 3;
    private static final int ANY_FLOAT = 4;
    private static final int ANY_DOUBLE = 5;
    private static final int ANY_STRING = 6;
    private static final int ANY_BYTES = 7;
    private static final int ANY_MESSAGE = 8;
    /**
     * Carries the concrete class name next to ANY_MESSAGE, so readAny can load that class and
     * build the right message type.
     */
    private static final int ANY_MESSAGE_CLASS = 9;

    /**
     * Each nested message or tagged value adds one level, and mergeFrom throws once depth passes
     * 100. Deeply nested input therefore fails cleanly instead of recursing without bound.
     */
    private static final int MAX_DEPTH = 100;

    private final Class<?> messageClass;
    /**
     * Serialized fields, with superclass fields first. Index i holds field number i + 1, so
     * inserting or reordering fields renumbers every later one on the wire.
     */
    private final Field[] fields;
    /**
     * Runs parallel to fields, holding kindOf(fields[i]), so the hot loops never re-inspect types.
     */
    private final int[] kinds;

    private MessageCodec(Class<?> messageClass) {
        this.messageClass = messageClass;
        List<Class<?>> chain = new ArrayList<>();
        // Walks up from the message class and stops at ProtoMessage or ExtendableMessage, so those
        // base classes contribute no fields. Inserting at index 0 puts ancestors before
        // descendants. The loop requires messageClass to descend from one of those two classes.
        for (Class<?> c = messageClass; c != ProtoMessage.class && c != ExtendableMessage.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> found = new ArrayList<>();
        for (Class<?> c : chain) {
            // Field numbers follow the order in which this reflection call returns the declared
            // fields of each class.
            for (Field field : c.getDeclaredFields()) {
                if (kindOf(field) >= 0) {
                    // Lets the codec read and write private fields through the same Field objects
                    // for the life of the cache.
                    field.setAccessible(true);
                    found.add(field);
                }
            }
        }
        fields = found.toArray(new Field[0]);
        kinds = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Gives the same result as the filter above, because kindOf depends only on the field.
            kinds[i] = kindOf(fields[i]);
        }
    }

    /**
     * Returns the cached codec, building and storing one the first time a class is seen.
     */
    static MessageCodec forClass(Class<?> messageClass) {
        MessageCodec codec = codecs.get(messageClass);
        if (codec == null) {
            codec = new MessageCodec(messageClass);
            codecs.put(messageClass, codec);
        }
        return codec;
    }

    /** The kind of a field, or -1 for static fields and the message's own bookkeeping. */
    private static int kindOf(Field field) {
        // Static and synthetic fields, memoized values and the initialized and cachedSize
        // bookkeeping fields get -1 and never take part in encoding or comparison.
        String name = field.getName();
        if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || name.startsWith("memoized")
                || name.equals("initialized") || name.equals("cachedSize")) {
            return -1;
        }
        Class<?> type = field.getType();
        if (type == int.class) {
            return INT;
        } else if (type == long.class) {
            return LONG;
        } else if (type == boolean.class) {
            return BOOL;
        } else if (type == float.class) {
            return FLOAT;
        } else if (type == double.class) {
            return DOUBLE;
        } else if (type == String.class) {
            return STRING;
        } else if (type == ByteString.class) {
            return BYTES;
        } else if (ProtoMessage.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
            return MESSAGE;
        } else if (List.class.isAssignableFrom(type)) {
            return LIST;
        } else if (Map.class.isAssignableFrom(type)) {
            return MAP;
        } else if (type.isPrimitive()) {
            return -1;
        }
        // Any other reference type, such as Object, is written as a self-describing tagged value.
        return ANY;
    }

    /**
     * The shared default instance of the class, which writing, merging, clearing and printing all
     * compare against.
     */
    private ProtoMessage defaults() {
        return ProtoMessage.getDefaultInstance(messageClass);
    }

    // ---- writing ----

    byte[] toBytes(ProtoMessage message) {
        // Builds the whole message in a fresh buffer, so a failure part way through leaves nothing
        // half-written for the caller.
        Output out = new Output();
        writeTo(message, out);
        return out.toByteArray();
    }

    /**
     * Writes only values that differ from the default instance, so a message left entirely at its
     * defaults encodes to no bytes except extensions.
     */
    private void writeTo(ProtoMessage message, Output out) {
        ProtoMessage defaults = defaults();
        try {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                // Field numbers are 1-based: the first serialized field is number 1.
                int number = i + 1;
                switch (kinds[i]) {
                    case INT: {
                        int value = field.getInt(message);
                        if (value != field.getInt(defaults)) {
                            // The tag is number << 3 | wire type. For example, field 2 as a varint
                            // gives tag 16, one byte.
                            out.writeTag(number, MessageInput.WIRE_VARINT);
                            // writeVarint takes a long, so a negative int is sign-extended. For
                            // example, -1 becomes ten bytes, which reading truncates back to 32
                            // bits.
                            out.writeVarint(value);
                        }
                        break;
                    }
                    case LONG: {
                        long value = field.getLong(message);
                        if (value != field.getLong(defaults)) {
                            out.writeTag(number, MessageInput.WIRE_VARINT);
                            out.writeVarint(value);
                        }
                        break;
                    }
                    case BOOL: {
                        boolean value = field.getBoolean(message);
                        if (value != field.getBoolean(defaults)) {
                            out.writeTag(number, MessageInput.WIRE_VARINT);
                            out.writeVarint(value ? 1 : 0);
                        }
                        break;
                    }
                    case FLOAT: {
                        // Compares raw bits, so -0.0f is written even though it equals 0.0f
                        // numerically, and a NaN with the default's bit pattern is skipped.
                        int bits = Float.floatToIntBits(field.getFloat(message));
                        if (bits != Float.floatToIntBits(field.getFloat(defaults))) {
                            out.writeTag(number, MessageInput.WIRE_FIXED32);
                            out.writeFixed32(bits);
                        }
                        break;
                    }
                    case DOUBLE: {
                        long bits = Double.doubleToLongBits(field.getDouble(message));
                        if (bits != Double.doubleToLongBits(field.getDouble(defaults))) {
                            out.writeTag(number, MessageInput.WIRE_FIXED64);
                            out.writeFixed64(bits);
                        }
                        break;
                    }
                    case STRING:
                    case BYTES: {
                        Object value = field.get(message);
                        // Strings and bytes go out untagged because the field type already fixes
                        // their kind. Null values and values equal to the default are skipped.
                        if (value != null && !value.equals(field.get(defaults))) {
                            writeAny(out, number, value, false);
                        }
                        break;
                    }
                    case MESSAGE: {
                        Object value = field.get(message);
                        // A non-null sub-message is written even when all its fields are default,
                        // as an empty length-delimited body, so its presence survives a round
                        // trip.
                        if (value != null) {
                            writeAny(out, number, value, false);
                        }
                        break;
                    }
                    case ANY: {
                        Object value = field.get(message);
                        if (value != null) {
                            // The field type does not say what the value is, so it is written
                            // tagged and the reader recovers the kind from the record.
                            writeAny(out, number, value, true);
                        }
                        break;
                    }
                    case LIST: {
                        List<?> list = (List<?>) field.get(message);
                        if (list != null) {
                            // Each element becomes its own record under the same field number, and
                            // mergeFrom appends them one at a time in order. An empty list writes
                            // nothing.
                            for (Object element : list) {
                                writeAny(out, number, element, true);
                            }
                        }
                        break;
                    }
                    case MAP: {
                        Map<?, ?> map = (Map<?, ?>) field.get(message);
                        if (map != null) {
                            for (Map.Entry<?, ?> entry : map.entrySet()) {
                                // Each entry is a small nested message: the key as tagged field 1
                                // and the value as tagged field 2, wrapped length-delimited under
                                // the map's number.
                                Output pair = new Output();
                                writeAny(pair, 1, entry.getKey(), true);
                                writeAny(pair, 2, entry.getValue(), true);
                                out.writeTag(number, MessageInput.WIRE_LENGTH_DELIMITED);
                                out.writeBytes(pair.toByteArray());
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Extensions follow all declared fields, whose numbers mergeFrom treats as the range
        // beyond fields.length.
        if (message instanceof ExtendableMessage) {
            ((ExtendableMessage) message).writeExtensions(out);
        }
    }

    /**
     * Writes a length-delimited value. A tagged value is wrapped so that it carries its own kind
     * (and, for a message, its class); a plain one is the bare string, bytes or message.
     */
    static void writeAny(Output out, int number, Object value, boolean tagged) {
        // The body holds the tagged record and is length-prefixed into out at the end. The
        // untagged string, bytes and message branches return early, writing their bare payload
        // directly.
        Output body = new Output();
        // Boxed numbers and booleans are handled only when tagged. Without the flag they fall
        // through to the final branch.
        if (value instanceof Integer && tagged) {
            body.writeTag(ANY_INT, MessageInput.WIRE_VARINT);
            body.writeVarint((Integer) value);
        } else if (value instanceof Long && tagged) {
            body.writeTag(ANY_LONG, MessageInput.WIRE_VARINT);
            body.writeVarint((Long) value);
        } else if (value instanceof Boolean && tagged) {
            body.writeTag(ANY_BOOL, MessageInput.WIRE_VARINT);
            body.writeVarint((Boolean) value ? 1 : 0);
        } else if (value instanceof Float && tagged) {
            body.writeTag(ANY_FLOAT, MessageInput.WIRE_FIXED32);
            body.writeFixed32(Float.floatToIntBits((Float) value));
        } else if (value instanceof Double && tagged) {
            body.writeTag(ANY_DOUBLE, MessageInput.WIRE_FIXED64);
            body.writeFixed64(Double.doubleToLongBits((Double) value));
        } else if (value instanceof String) {
            // Strings always travel as UTF-8, matching the readString calls on the reading side.
            byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
            if (!tagged) {
                out.writeTag(number, MessageInput.WIRE_LENGTH_DELIMITED);
                out.writeBytes(utf8);
                return;
            }
            body.writeTag(ANY_STRING, MessageInput.WIRE_LENGTH_DELIMITED);
            body.writeBytes(utf8);
        } else if (value instanceof ByteString) {
            byte[] bytes = ((ByteString) value).rawBytes();
            if (!tagged) {
                out.writeTag(number, MessageInput.WIRE_LENGTH_DELIMITED);
                out.writeBytes(bytes);
                return;
            }
            body.writeTag(ANY_BYTES, MessageInput.WIRE_LENGTH_DELIMITED);
            body.writeBytes(bytes);
        } else if (value instanceof ProtoMessage) {
            // The nested message serializes itself, and that payload becomes the length-delimited
            // body.
            byte[] bytes = ((ProtoMessage) value).toByteArray();
            if (!tagged) {
                out.writeTag(number, MessageInput.WIRE_LENGTH_DELIMITED);
                out.writeBytes(bytes);
                return;
            }
            // The class name is written before the message bytes, but readAny accepts the two
            // fields in either order.
            body.writeTag(ANY_MESSAGE_CLASS, MessageInput.WIRE_LENGTH_DELIMITED);
            body.writeBytes(value.getClass().getName().getBytes(StandardCharsets.UTF_8));
            body.writeTag(ANY_MESSAGE, MessageInput.WIRE_LENGTH_DELIMITED);
            body.writeBytes(bytes);
        } else if (value instanceof ProtoEnum || value instanceof ProtoEnumValue) {
            body.writeTag(ANY_INT, MessageInput.WIRE_VARINT);
            body.writeVarint(value instanceof ProtoEnum
                    ? ((ProtoEnum) value).getNumber() : ((ProtoEnumValue) value).getNumber());
        } else {
            // Any other value type cannot be written and stops the whole encoding.
            throw new IllegalArgumentException("Cannot write a value of " + value.getClass().getName());
        }
        // Every tagged kind ends up as one length-delimited record under the caller's field
        // number.
        out.writeTag(number, MessageInput.WIRE_LENGTH_DELIMITED);
        out.writeBytes(body.toByteArray());
    }

    // ---- reading ----

    void mergeFrom(ProtoMessage message, MessageInput in) throws InvalidProtocolException {
        // Top-level parsing starts at depth 0, and each nesting level counts up toward MAX_DEPTH.
        mergeFrom(message, in, 0);
    }

    /** Merges the fields read by the reader into the message; extensions are not read. */
    void mergeFrom(ProtoMessage message, InputReader reader, ProtoExtensionRegistry registry)
            throws InvalidProtocolException {
        // Reads from the reader's underlying input at depth 0.
        mergeFrom(message, reader.input, 0);
    }

    /**
     * Parses until readTag returns 0 at end of input. Repeated fields accumulate, while scalar
     * fields keep the last value seen.
     */
    private void mergeFrom(ProtoMessage message, MessageInput in, int depth) throws InvalidProtocolException {
        if (depth > MAX_DEPTH) {
            throw InvalidProtocolException.recursionLimitExceeded();
        }
        try {
            int tag;
            while ((tag = in.readTag()) != 0) {
                // The low three bits are the wire type and the rest is the field number. For
                // example, tag 18 means field 2 with wire type 2, length-delimited.
                int number = tag >>> 3;
                int wireType = tag & 7;
                // Numbers past the declared fields belong to extensions when the message takes
                // them. Otherwise they are skipped, so input carrying additional fields still
                // parses.
                if (number > fields.length) {
                    if (message instanceof ExtendableMessage
                            && ((ExtendableMessage) message).readExtension(number, wireType, in, depth)) {
                        continue;
                    }
                    in.skipField(tag);
                    continue;
                }
                Field field = fields[number - 1];
                int kind = kinds[number - 1];
                // The expected wire type comes from the kind. INT, LONG and BOOL are varints,
                // FLOAT is fixed32, DOUBLE is fixed64, and everything else is length-delimited.
                int expected = kind <= BOOL ? MessageInput.WIRE_VARINT
                        : kind == FLOAT ? MessageInput.WIRE_FIXED32
                        : kind == DOUBLE ? MessageInput.WIRE_FIXED64
                        : MessageInput.WIRE_LENGTH_DELIMITED;
                // A mismatched wire type is rejected rather than skipped, because reading it as
                // the wrong shape would misalign the rest of the stream.
                if (wireType != expected) {
                    throw InvalidProtocolException.invalidWireType();
                }
                switch (kind) {
                    case INT:
                        // Keeps the low 32 bits of the 64-bit varint, which restores a negative
                        // int that writeTo sign-extended.
                        field.setInt(message, (int) in.readRawVarint64());
                        break;
                    case LONG:
                        field.setLong(message, in.readRawVarint64());
                        break;
                    case BOOL:
                        field.setBoolean(message, in.readRawVarint64() != 0);
                        break;
                    case FLOAT:
                        field.setFloat(message, Float.intBitsToFloat(in.readRawLittleEndian32()));
                        break;
                    case DOUBLE:
                        field.setDouble(message, Double.longBitsToDouble(in.readRawLittleEndian64()));
                        break;
                    case STRING:
                        field.set(message, in.readString());
                        break;
                    case BYTES:
                        field.set(message, in.readBytes());
                        break;
                    case MESSAGE: {
                        ProtoMessage current = (ProtoMessage) field.get(message);
                        // Builds a fresh mutable copy, merges any existing value in, then parses
                        // on top of it. Two occurrences of the same message field therefore merge
                        // instead of replacing each other, and the old object is never modified.
                        ProtoMessage sub = ProtoMessage.getDefaultInstance(field.getType()).newMutableInstance();
                        MessageCodec codec = forClass(sub.getClass());
                        if (current != null) {
                            codec.merge(sub, current);
                        }
                        codec.mergeFrom(sub, in.readLengthDelimited(), depth + 1);
                        field.set(message, sub);
                        break;
                    }
                    case ANY:
                        // A tagged value replaces whatever the field held before.
                        field.set(message, readAny(in.readLengthDelimited(), depth + 1));
                        break;
                    case LIST: {
                        List<Object> list = mutableList(field, message);
                        // mutableList ensures the field holds an appendable list before each
                        // element is added.
                        list.add(readAny(in.readLengthDelimited(), depth + 1));
                        break;
                    }
                    case MAP: {
                        MessageInput pair = in.readLengthDelimited();
                        Object key = null;
                        Object value = null;
                        int pairTag;
                        while ((pairTag = pair.readTag()) != 0) {
                            // Entry tags are 10 for the key (1 << 3 | 2) and 18 for the value (2
                            // << 3 | 2). Anything else inside the entry is skipped.
                            if (pairTag == ((1 << 3) | MessageInput.WIRE_LENGTH_DELIMITED)) {
                                key = readAny(pair.readLengthDelimited(), depth + 1);
                            } else if (pairTag == ((2 << 3) | MessageInput.WIRE_LENGTH_DELIMITED)) {
                                value = readAny(pair.readLengthDelimited(), depth + 1);
                            } else {
                                pair.skipField(pairTag);
                            }
                        }
                        // An entry needs both parts. A repeated key overwrites the earlier value
                        // in the map.
                        if (key == null || value == null) {
                            throw new InvalidProtocolException("A map entry lacked its key or value.");
                        }
                        mutableMap(field, message).put(key, value);
                        break;
                    }
                    default:
                        in.skipField(tag);
                        break;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new InvalidProtocolException(e);
        }
    }

    /** Reads a tagged value written by {@link #writeAny}. */
    static Object readAny(MessageInput in, int depth) throws InvalidProtocolException {
        // Later fields overwrite earlier ones of the same kind, and a message class plus message
        // bytes take priority over any plain value.
        Object value = null;
        String className = null;
        MessageInput messageBytes = null;
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (tag) {
                case (ANY_INT << 3) | MessageInput.WIRE_VARINT:
                    value = (int) in.readRawVarint64();
                    break;
                case (ANY_LONG << 3) | MessageInput.WIRE_VARINT:
                    value = in.readRawVarint64();
                    break;
                case (ANY_BOOL << 3) | MessageInput.WIRE_VARINT:
                    value = in.readRawVarint64() != 0;
                    break;
                case (ANY_FLOAT << 3) | MessageInput.WIRE_FIXED32:
                    value = Float.intBitsToFloat(in.readRawLittleEndian32());
                    break;
                case (ANY_DOUBLE << 3) | MessageInput.WIRE_FIXED64:
                    value = Double.longBitsToDouble(in.readRawLittleEndian64());
                    break;
                case (ANY_STRING << 3) | MessageInput.WIRE_LENGTH_DELIMITED:
                    value = in.readString();
                    break;
                case (ANY_BYTES << 3) | MessageInput.WIRE_LENGTH_DELIMITED:
                    value = in.readBytes();
                    break;
                case (ANY_MESSAGE_CLASS << 3) | MessageInput.WIRE_LENGTH_DELIMITED:
                    className = in.readString();
                    break;
                case (ANY_MESSAGE << 3) | MessageInput.WIRE_LENGTH_DELIMITED:
                    messageBytes = in.readLengthDelimited();
                    break;
                default:
                    // Unlike mergeFrom, an unknown tag inside a tagged value is an error instead
                    // of being skipped.
                    throw InvalidProtocolException.invalidWireType();
            }
        }
        if (className != null && messageBytes != null) {
            Class<?> clazz;
            try {
                // Loads the class without running its static initializer, using this codec's class
                // loader. A missing class becomes a protocol error.
                clazz = Class.forName(className, false, MessageCodec.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new InvalidProtocolException(e);
            }
            // Only message classes may be built from the named class, so any other class named in
            // the input is refused before an instance is created.
            if (!ProtoMessage.class.isAssignableFrom(clazz)) {
                throw new InvalidProtocolException("Not a message class: " + className);
            }
            // The parsed message starts from a mutable copy of the default instance and is one
            // level deeper than the record holding it.
            ProtoMessage message = ProtoMessage.getDefaultInstance(clazz).newMutableInstance();
            forClass(clazz).mergeFrom(message, messageBytes, depth + 1);
            return message;
        }
        // Neither a plain value nor a complete class-and-bytes pair was found, so the record has
        // nothing to return.
        if (value == null) {
            throw new InvalidProtocolException("A value carried no known kind.");
        }
        return value;
    }

    /**
     * Returns a list the caller may append to. A frozen list is swapped in the field for a mutable
     * copy, so shared lists belonging to other messages are never changed.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> mutableList(Field field, Object message) throws IllegalAccessException {
        Object list = field.get(message);
        if (list instanceof ProtoList) {
            ProtoList<Object> protoList = (ProtoList<Object>) list;
            if (!protoList.isModifiable()) {
                protoList = ProtoMessage.mutableCopy(protoList);
                field.set(message, protoList);
            }
            return protoList;
        }
        // A null or foreign list is replaced by a fresh mutable list that starts with capacity 10
        // and keeps the existing elements.
        List<Object> copy = ProtoLists.EMPTY.mutableCopyWithCapacity(10);
        if (list != null) {
            copy.addAll((List<Object>) list);
        }
        field.set(message, copy);
        return copy;
    }

    /**
     * Same contract as mutableList for maps: the field ends up holding a mutable map that keeps
     * the prior entries.
     */
    @SuppressWarnings("unchecked")
    private static Map<Object, Object> mutableMap(Field field, Object message) throws IllegalAccessException {
        Object map = field.get(message);
        if (map instanceof MapFieldLite && ((MapFieldLite) map).isMutable) {
            return (MapFieldLite) map;
        }
        MapFieldLite copy = MapFieldLite.EMPTY_MAP_FIELD.mutableCopy();
        if (map != null) {
            copy.putAll((Map<Object, Object>) map);
        }
        field.set(message, copy);
        return copy;
    }

    /** Sets the field with the given number (1-based, declaration order) back to its default. */
    void clearField(ProtoMessage target, int number) {
        // The number is 1-based, as on the wire. The field receives the default instance's value
        // itself, not a copy.
        Field field = fields[number - 1];
        try {
            field.set(target, field.get(defaults()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- merging, freezing, comparing ----

    /** Merges the values set in {@code source} into the changeable {@code target}. */
    @SuppressWarnings("unchecked")
    void merge(ProtoMessage target, ProtoMessage source) {
        // Only source values that differ from the defaults are copied. A source field explicitly
        // set to its default value therefore leaves the target unchanged.
        ProtoMessage defaults = defaults();
        try {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                switch (kinds[i]) {
                    case INT: {
                        int value = field.getInt(source);
                        if (value != field.getInt(defaults)) {
                            // Fields named bitField are OR-ed so that presence bits from both
                            // sides survive. For example, target 0b01 and source 0b10 give 0b11,
                            // while other ints are overwritten.
                            boolean bits = field.getName().startsWith("bitField");
                            field.setInt(target, bits ? field.getInt(target) | value : value);
                        }
                        break;
                    }
                    case LONG:
                    case BOOL:
                    case FLOAT:
                    case DOUBLE:
                    case STRING:
                    case BYTES:
                    // These kinds are compared as boxed objects through equals, and a non-default
                    // source value simply replaces the target's value.
                    case ANY: {
                        Object value = field.get(source);
                        if (value != null && !value.equals(field.get(defaults))) {
                            field.set(target, value);
                        }
                        break;
                    }
                    case MESSAGE: {
                        ProtoMessage value = (ProtoMessage) field.get(source);
                        ProtoMessage current = (ProtoMessage) field.get(target);
                        if (value != null) {
                            if (current == null) {
                                // With no current value, the target takes the source's sub-message
                                // object itself.
                                field.set(target, value);
                            } else {
                                // Merges into a new instance, current first and then source, so
                                // source values win and neither input is mutated.
                                ProtoMessage merged = current.newMutableInstance();
                                MessageCodec codec = forClass(merged.getClass());
                                codec.merge(merged, current);
                                codec.merge(merged, value);
                                field.set(target, merged);
                            }
                        }
                        break;
                    }
                    case LIST: {
                        List<Object> value = (List<Object>) field.get(source);
                        if (value != null && !value.isEmpty()) {
                            // Source elements are appended after the target's, not deduplicated.
                            mutableList(field, target).addAll(value);
                        }
                        break;
                    }
                    case MAP: {
                        Map<Object, Object> value = (Map<Object, Object>) field.get(source);
                        if (value != null && !value.isEmpty()) {
                            // Source entries overwrite target entries that have the same key.
                            mutableMap(field, target).putAll(value);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Extensions are merged after the declared fields.
        if (target instanceof ExtendableMessage) {
            ((ExtendableMessage) target).mergeExtensions((ExtendableMessage) source);
        }
    }

    /**
     * Freezes every reachable list, map and sub-message. Kinds below STRING are primitives and are
     * skipped without reading them.
     */
    void makeImmutable(ProtoMessage message) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Object value = kinds[i] >= STRING ? fields[i].get(message) : null;
                if (value instanceof ProtoList) {
                    ((ProtoList<?>) value).makeImmutable();
                } else if (value instanceof MapFieldLite) {
                    ((MapFieldLite) value).makeImmutable();
                } else if (value instanceof ProtoMessage) {
                    ((ProtoMessage) value).makeImmutable();
                }
                // Message elements of a list are frozen too. Map values are left to the map's own
                // makeImmutable.
                if (value instanceof List) {
                    for (Object element : (List<?>) value) {
                        if (element instanceof ProtoMessage) {
                            ((ProtoMessage) element).makeImmutable();
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (message instanceof ExtendableMessage) {
            ((ExtendableMessage) message).makeExtensionsImmutable();
        }
    }

    /**
     * Compares every serialized field, including bitField words. Boxed floats and doubles compare
     * by bit pattern, so NaN equals NaN and 0.0 differs from -0.0. Extensions are compared only
     * when a is extendable, with b cast to the same type.
     */
    boolean equals(ProtoMessage a, ProtoMessage b) {
        try {
            for (Field field : fields) {
                if (!Objects.equals(field.get(a), field.get(b))) {
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return !(a instanceof ExtendableMessage)
                || ((ExtendableMessage) a).extensions.equals(((ExtendableMessage) b).extensions);
    }

    int hashCode(ProtoMessage message) {
        // Seeded with the class name, so equal field values in different classes usually hash
        // differently. Each field is folded in with the usual multiply-by-31 step, in field-number
        // order.
        int hash = messageClass.getName().hashCode();
        try {
            for (Field field : fields) {
                hash = hash * 31 + Objects.hashCode(field.get(message));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return hash;
    }

    String toString(ProtoMessage message) {
        // Lists only fields that are non-null, differ from the default, and are not empty
        // collections. For example, a message with nothing set prints as Name{}.
        StringBuilder text = new StringBuilder(messageClass.getSimpleName()).append('{');
        ProtoMessage defaults = defaults();
        try {
            String separator = "";
            for (Field field : fields) {
                Object value = field.get(message);
                if (value != null && !value.equals(field.get(defaults))
                        && !(value instanceof List && ((List<?>) value).isEmpty())
                        && !(value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
                    text.append(separator).append(field.getName()).append('=').append(value);
                    separator = ", ";
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return text.append('}').toString();
    }

    /** Collects the wire format in a growing array. */
    static final class Output {
        /**
         * Buffer for one message or one nested body. Nested values are built in their own Output
         * and then copied in with a length prefix.
         */
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        void writeTag(int number, int wireType) {
            // The field number is shifted past the three wire-type bits.
            writeVarint((number << 3) | wireType);
        }

        void writeVarint(long value) {
            // Emits seven bits per byte, low bits first, setting the high bit while more bytes
            // follow. For example, 300 becomes 0xAC then 0x02.
            while ((value & ~0x7FL) != 0) {
                bytes.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            bytes.write((int) value);
        }

        void writeFixed32(int value) {
            for (int i = 0; i < 4; i++) {
                // Little-endian, and write keeps only the low eight bits of each shifted value.
                // For example, 0x01020304 becomes 04 03 02 01.
                bytes.write(value >>> (8 * i));
            }
        }

        void writeFixed64(long value) {
            for (int i = 0; i < 8; i++) {
                bytes.write((int) (value >>> (8 * i)));
            }
        }

        /** Writes a length prefix and the bytes. */
        void writeBytes(byte[] value) {
            // The varint length lets readers skip or isolate the payload without knowing its
            // contents.
            writeVarint(value.length);
            bytes.write(value, 0, value.length);
        }

        byte[] toByteArray() {
            return bytes.toByteArray();
        }
    }
}
