/*
 * Pairs a message class's default instance with reading, so a stored file's bytes parse as a full
 * message of that class.
 */
package unnamed;

/** How {@link ProtoFileStorage} reads a file: as a complete message of the given default's class. */
public class ProtoRequestOptions {
    private final ProtoMessage defaultInstance;

    ProtoRequestOptions(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public static ProtoRequestOptions forMessage(ProtoMessage defaultInstance) {
        return new ProtoRequestOptions(defaultInstance);
    }

    /** Turns the file's bytes into the value read. */
    Object read(byte[] bytes) throws InvalidProtocolException {
        // The stored default tells parseFrom which class the result is.
        return ProtoMessage.parseFrom(defaultInstance, bytes);
    }
}
