/*
 * Adapts the app's messages to a Marshaller, which turns a message into bytes and bytes into a
 * message of the given default instance's type.
 */
package unnamed;

/** Marshallers for the app's messages, written and read by the message runtime. */
public final class ProtoLiteUtils {

    private ProtoLiteUtils() {}

    /** Returns a marshaller that writes a message's bytes and parses bytes as the given message's type. */
    public static Marshaller marshaller(final ProtoMessage defaultInstance) {
        return new Marshaller() {
            @Override
            public byte[] toBytes(Object value) {
                return ((ProtoMessage) value).toByteArray();
            }

            @Override
            public Object parse(byte[] bytes) {
                try {
                    // parseFrom also checks required fields. Any failure, including a malformed
                    // byte sequence, is rethrown as an INTERNAL status exception that carries the
                    // cause.
                    return ProtoMessage.parseFrom(defaultInstance, bytes);
                } catch (Exception e) {
                    throw Status.INTERNAL.withDescription("Invalid protobuf byte sequence")
                            .withCause(e).asException();
                }
            }
        };
    }
}
