/*
 * A protobuf-style message with one string field, text, which starts as "". dynamicMethod hands
 * the runtime its default instance, field info, builder and parser. The static block builds and
 * registers the default instance at class load.
 */
package unnamed;

/**
 * A proto message that uses a string text field.
 */
public final class TextMessage extends ProtoMessage
    implements ProtoMessageMarker {
  private TextMessage() {
    text = "";
  }
  public String text;
  public static final TextMessage DEFAULT_INSTANCE;
  private static volatile MessageParser parser;

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Subtracting one maps method 1 to the constant initialized flag 1, 3 to the one-entry field
    // info, 4 to a new message, 5 to a builder, 6 to the default instance and 7 to the parser.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[1];
        objects[0] = "";
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new TextMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // The parser is created lazily under the class lock, and the re-check ensures that at most
        // one instance is stored.
        MessageParser p = parser;
        if (p == null) {
          synchronized (TextMessage.class) {
            p = parser;
            if (p == null) {
              p =
                  parser =
                      new DefaultMessageParser(
                          DEFAULT_INSTANCE);
            }
          }
        }
        return p;
      }
      default:
        return null;
    }
  }
  static {
    TextMessage defaultInstance = new TextMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessage.registerDefaultInstance(TextMessage.class, defaultInstance);
  }
}
