package unnamed;

/** Turns bytes into messages of one class. */
public interface MessageParser {
    ProtoMessage parseFrom(byte[] bytes) throws InvalidProtocolException;

    ProtoMessage parsePartialFrom(byte[] bytes, int offset, int length, ProtoExtensionRegistry registry)
            throws InvalidProtocolException;
}
