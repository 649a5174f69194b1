/*
 * A stateless singleton that looks up codecs by the message's runtime class.
 */
package unnamed;

/** Hands out the codec that reads and writes a given message's class. */
final class SchemaRegistry {
  static final SchemaRegistry INSTANCE = new SchemaRegistry();

  private SchemaRegistry() {}

  /** Returns the codec for the class of the given message. */
  MessageCodec schemaFor(ProtoMessage message) {
    // A null message fails here with a NullPointerException naming messageType, before any lookup.
    if (message == null) {
      throw new NullPointerException("messageType");
    }
    return MessageCodec.forClass(message.getClass());
  }
}
