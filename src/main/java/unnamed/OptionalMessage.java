/*
 * A protobuf-style message with one nested ServerConfig field, which is null until set. Unlike the
 * simpler messages, it reports a stored initialized flag instead of a constant 1. dynamicMethod
 * serves that flag, the field info, builder, default instance and parser, and the static block
 * registers the default instance.
 */
package unnamed;

/** ProtoMessage with nested message. */
public final class OptionalMessage extends ProtoMessage
    implements ProtoMessageMarker {
  private OptionalMessage() {
    nested = null;
  }
  public ServerConfig nested;
  private int bitField;
  // 2 until the initialization state has been stored.
  private byte initialized = 2;
  public static final OptionalMessage DEFAULT_INSTANCE;
  private static volatile MessageParser parser;

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Method 1 returns the stored flag, 3 the field info, 4 a new message, 5 a builder, 6 the
    // default instance and 7 the parser.
    switch (method - 1) {
      case 0:
        return initialized;
      case 2: {
        Object[] objects = new Object[2];
        objects[0] = "";
        objects[1] = "";
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new OptionalMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        MessageParser p = parser;
        // The lazy parser uses double-checked locking on the class, so only one parser is stored
        // even when threads race on the first call.
        if (p == null) {
          synchronized (OptionalMessage.class) {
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
        // Method 2, or any unlisted method, records the flag: a null arg stores 0 and a non-null
        // arg stores 1, and later method-1 calls return it.
        initialized = arg == null ? (byte) 0 : (byte) 1;
        return null;
    }
  }
  static {
    OptionalMessage defaultInstance = new OptionalMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessage.registerDefaultInstance(OptionalMessage.class, defaultInstance);
  }
}
