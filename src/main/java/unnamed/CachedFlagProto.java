/*
 * A protobuf-style message that carries one boolean flag, with bitField recording whether that
 * flag was set. The base class calls dynamicMethod to get the default instance, a new instance, a
 * builder or a shared parser.
 */
package unnamed;

/** A local proto used to proxy a single flag. */
public final class CachedFlagProto extends ProtoMessage
    implements ProtoMessageMarker {
  private static volatile MessageParser PARSER;
  public static final CachedFlagProto DEFAULT_INSTANCE = new CachedFlagProto();
  /**
   * Presence bits: bit 1 marks enabled as set, as StateReporter does when it fills this message.
   */
  public int bitField;
  public boolean enabled;

  static {
    ProtoMessage.registerDefaultInstance(CachedFlagProto.class, DEFAULT_INSTANCE);
  }

  private CachedFlagProto() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Subtracting one maps method numbers 1 to 7 onto cases 0 to 6. Method 2 (case 1) and any
    // other number fall through to default and return null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new CachedFlagProto();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      // Double-checked locking. The volatile PARSER lets the unlocked first read see a fully built
      // parser, and the second read under the lock stops two threads from each creating a parser.
      case 6: {
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (CachedFlagProto.class) {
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
