/*
 * Parses bytes into messages of one type by passing the held default instance and the bytes to
 * ProtoMessage.parseFrom, so each parser serves exactly one message type.
 */
package unnamed;

/** The parser of a message class, built from the class's default instance. */
public class DefaultMessageParser implements MessageParser {
    /**
     * Fixes which message type this parser produces, for its whole life.
     */
    private final ProtoMessage defaultInstance;

    public DefaultMessageParser(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    /**
     * Any InvalidProtocolException from ProtoMessage.parseFrom passes to the caller unchanged.
     */
    @Override
    public ProtoMessage parseFrom(byte[] bytes) throws InvalidProtocolException {
        return ProtoMessage.parseFrom(defaultInstance, bytes);
    }
}
