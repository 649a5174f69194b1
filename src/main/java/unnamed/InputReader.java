/*
 * Decodes one length-delimited message from the input.
 */
package unnamed;

import java.io.IOException;

/** A {@link Reader} over the wire bytes of a {@link MessageInput}. */
final class InputReader implements Reader {
    final MessageInput input;

    private InputReader(MessageInput input) {
        this.input = input;
    }

    static InputReader forInput(MessageInput input) {
        return new InputReader(input);
    }

    @Override
    public Object readMessage(Class<?> messageClass, ProtoExtensionRegistry extensionRegistry)
            throws IOException {
        // A fresh mutable copy of the class's default instance is filled, so the shared default is
        // never changed.
        ProtoMessage message = ProtoMessage.getDefaultInstance(messageClass).newMutableInstance();
        MessageCodec.forClass(messageClass).mergeFrom(message, input.readLengthDelimited());
        // Frozen once merging ends, so callers get an immutable message.
        message.makeImmutable();
        return message;
    }
}
