package unnamed;

/** Turns bytes into messages of one class. */
public interface MessageParser {
    ProtoMessage parseFrom(byte[] bytes) throws InvalidProtocolException;
}
