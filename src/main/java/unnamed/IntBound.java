package unnamed;

/** The lower bound of an integer network condition. */
public final class IntBound extends ProtoMessage
    implements ProtoMessageMarker {
  private static volatile MessageParser PARSER;
  public static final IntBound DEFAULT_INSTANCE = new IntBound();
  public int bitField0;
  public int lowerBound_;

  static {
    ProtoMessage.registerDefaultInstance(IntBound.class, DEFAULT_INSTANCE);
  }

  private IntBound() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new IntBound();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (IntBound.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        return null;
    }
  }
}
