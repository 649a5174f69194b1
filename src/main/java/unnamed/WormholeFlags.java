/*
 * Message with a presence bit field and one boolean, driven by the ProtoMessage runtime through
 * dynamicMethod. The field initializer builds the default instance and, because it comes first in
 * the text, runs before the static block, so registration receives a non-null instance.
 */
package unnamed;

/** The state of one feature switch as reported to troubleshooting clients. */
public final class WormholeFlags extends ProtoMessage
    implements ProtoMessageMarker {
  private static volatile MessageParser PARSER;
  public static final WormholeFlags DEFAULT_INSTANCE = new WormholeFlags();
  public int bitField;
  public boolean enabled;

  static {
    ProtoMessage.registerDefaultInstance(WormholeFlags.class, DEFAULT_INSTANCE);
  }

  private WormholeFlags() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Method 1 returns 1 and method 3 the message info; methods 4 to 7 give a new instance, a
    // builder, the default instance and the lazily made shared parser. Method 2 and unknown
    // numbers get null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new WormholeFlags();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (WormholeFlags.class) {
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
