/*
 * Keeps extension values in an insertion-ordered map keyed by ProtoExtension, which both direct
 * sets and the FieldSet view write into. Values enter through setExtension, parsing or merging,
 * are written out in the order they were first set, and nested message values are frozen along
 * with the message. Only length-delimited extension fields are read here; other fields are left to
 * the caller.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A message that other messages can extend with numbered extension fields. */
public abstract class ExtendableMessage extends ProtoMessage {
    /** The extension values set on this message, by extension. */
    final Map<ProtoExtension, Object> extensions = new LinkedHashMap<>();
    /** The extension values of this message, set by descriptor. */
    final FieldSet fieldSet = new FieldSet(this);

    /** The extension values, for a change; they can change only while the message can. */
    FieldSet ensureExtensionsAreMutable() {
        if (!isMutable()) {
            throw new UnsupportedOperationException("Message is frozen.");
        }
        return fieldSet;
    }

    void setExtension(ProtoExtension extension, Object value) {
        // Same frozen check as ensureExtensionsAreMutable. Setting an extension a second time
        // replaces its value but keeps its original position in the map.
        if (!isMutable()) {
            throw new UnsupportedOperationException("Message is frozen.");
        }
        extensions.put(extension, value);
    }

    void writeExtensions(MessageCodec.Output out) {
        for (Map.Entry<ProtoExtension, Object> entry : extensions.entrySet()) {
            // Each value is written under its extension's field number, in the order the
            // extensions were first put in the map.
            MessageCodec.writeAny(out, entry.getKey().number, entry.getValue(), true);
        }
    }

    /** Reads the value of an extension field; false when no extension has that number here. */
    boolean readExtension(int number, int wireType, MessageInput in, int depth) throws InvalidProtocolException {
        ProtoExtension extension = ProtoExtension.find(getClass(), number);
        // Returning false for an unknown number, or for any wire type but length-delimited, lets
        // the caller handle the field another way. Nested values are read one level deeper to
        // track depth.
        if (extension == null || wireType != MessageInput.WIRE_LENGTH_DELIMITED) {
            return false;
        }
        extensions.put(extension, MessageCodec.readAny(in.readLengthDelimited(), depth + 1));
        return true;
    }

    void mergeExtensions(ExtendableMessage source) {
        // For extensions present in both messages, the source's value wins.
        extensions.putAll(source.extensions);
    }

    void makeExtensionsImmutable() {
        // Only message values can be frozen; other values are left as they are.
        for (Object value : extensions.values()) {
            if (value instanceof ProtoMessage) {
                ((ProtoMessage) value).makeImmutable();
            }
        }
    }
}
