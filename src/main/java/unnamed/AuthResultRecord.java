/*
 * Protobuf message holding two ints and a bit field, with its builder, parser and default instance
 * served through dynamicMethod.
 */
package unnamed;

/**
 * The outcome of a sign-in token request, as reported to the bridge: its event type and result
 * code.
 */
public final class AuthResultRecord extends ProtoMessage
    implements ProtoMessageMarker {
  private static volatile MessageParser PARSER;
  /**
   * This field is declared above the static block, so it is already set when registration runs;
   * moving it below the block would register null.
   */
  public static final AuthResultRecord DEFAULT_INSTANCE = new AuthResultRecord();
  public int bitField0;
  public int eventType;
  public int result;

  static {
    ProtoMessage.registerDefaultInstance(AuthResultRecord.class, DEFAULT_INSTANCE);
  }

  private AuthResultRecord() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Example: method 5 gives case 4 and a new builder over the default instance.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new AuthResultRecord();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // The parser is made at most once, under the class lock, and the local copy spares a
        // second volatile read once it exists.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (AuthResultRecord.class) {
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
