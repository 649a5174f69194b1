/*
 * A protobuf-style message with an int count, starting at 0, and a nested IntPairMessage, which
 * stays null until set. dynamicMethod serves its default instance, field info, builder and parser
 * to the runtime. The static block registers the default instance at class load.
 */
package unnamed;

/** Simple proto message with 1 int field, and a nested IntPairMessage. */
public final class NestedIntMessage extends ProtoMessage
    implements ProtoMessageMarker {
  private NestedIntMessage() {
    count = 0;
    pair = null;
  }
  public int count;
  public IntPairMessage pair;
  public static final NestedIntMessage DEFAULT_INSTANCE;
  private static volatile MessageParser parser;

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // After the minus one, method 1 gives the initialized flag 1, 3 the two-entry field info, 4 a
    // new message with pair null, 5 a builder, 6 the default instance and 7 the parser; other
    // methods give null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[2];
        objects[0] = "";
        objects[1] = "";
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new NestedIntMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // The volatile parser is read once; only a null value leads to the class lock and a
        // re-check, so concurrent first calls still share one parser.
        MessageParser p = parser;
        if (p == null) {
          synchronized (NestedIntMessage.class) {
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
    NestedIntMessage defaultInstance = new NestedIntMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessage.registerDefaultInstance(NestedIntMessage.class, defaultInstance);
  }
}
