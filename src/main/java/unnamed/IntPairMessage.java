/*
 * A protobuf-style message holding two int fields that both start at 0. The runtime reaches its
 * default instance, field info, builder and parser through dynamicMethod, and the static block
 * registers the default instance at class load.
 */
package unnamed;

/** Simple proto message with 2 int fields. */
public final class IntPairMessage extends ProtoMessage
    implements ProtoMessageMarker {
    private IntPairMessage() {
      firstValue = 0;
      secondValue = 0;
  }
  public int firstValue;
  public int secondValue;
  public static final IntPairMessage DEFAULT_INSTANCE;
  private static volatile MessageParser parser;

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Because of the minus one, method 1 gives the initialized flag 1, 3 the two-entry field info,
    // 4 a fresh message, 5 a builder, 6 the default instance and 7 the parser; any other method
    // returns null.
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
        return new IntPairMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // Only a null parser takes the class lock, and the second check under the lock ensures
        // that at most one parser is ever created and stored.
        MessageParser p = parser;
        if (p == null) {
          synchronized (IntPairMessage.class) {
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
    IntPairMessage defaultInstance = new IntPairMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessage.registerDefaultInstance(IntPairMessage.class, defaultInstance);
  }
}
