/*
 * A message type with four fields about the bridge switches, registered under one shared default
 * instance; dynamicMethod answers the message runtime's requests by number.
 */
package unnamed;

/** The state of the bridge switches in the GCS state report. */
public final class GcsStateFlags extends ProtoMessage
    implements ProtoMessageMarker {
  private static volatile MessageParser PARSER;
  public static final GcsStateFlags DEFAULT_INSTANCE = new GcsStateFlags();
  public int presenceBits;
  public boolean userInteracted;
  public boolean bridgeReady;
  public boolean stackModeEnabled;

  static {
    ProtoMessage.registerDefaultInstance(GcsStateFlags.class, DEFAULT_INSTANCE);
  }

  private GcsStateFlags() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // The request number is shifted down by one. The branches return a constant byte, the field
    // info, a fresh instance, a builder over the default, the default itself or the parser; a
    // number without a branch gets null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new GcsStateFlags();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // The parser is built lazily with double-checked locking on the class; PARSER is volatile
        // so other threads see it fully made.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (GcsStateFlags.class) {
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
