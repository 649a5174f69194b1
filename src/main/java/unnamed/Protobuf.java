/*
 * A shared singleton that gets each class's codec by asking MessageCodec, with no cache of its
 * own.
 */
package unnamed;

/** Gives the schema (the {@link MessageCodec}) that writes and reads the messages of a class. */
public final class Protobuf {
    public static final Protobuf INSTANCE = new Protobuf();

    private Protobuf() {
    }

    public Object schemaFor(Class<?> messageClass) {
        return MessageCodec.forClass(messageClass);
    }
}
