/*
 * Lite proto message built the same way as the other messages here: a registered default instance,
 * a dynamicMethod switch on the request number, and a shared parser made lazily.
 */
package unnamed;

/**
 * The spec the data plane runs with: the uplink header, the endpoints, the downlink geometry, and
 * whether the TUN device is skipped.
 */
public final class FlashSpec extends ProtoMessage
    implements ProtoMessageMarker {
  private static volatile MessageParser PARSER;
  /**
   * Declared after PARSER and before the static block, so the instance already exists when it is
   * registered.
   */
  public static final FlashSpec DEFAULT_INSTANCE = new FlashSpec();
  public int bitField0_;
  public Batch header;
  public ProtoList endpoints;
  public Ping geometry;
  public boolean skipTun;

  static {
    ProtoMessage.registerDefaultInstance(FlashSpec.class, DEFAULT_INSTANCE);
  }

  private FlashSpec() {
    // Only the endpoint list starts set, as the shared empty list. Header and geometry stay null
    // and skipTun stays false until a parser or builder fills them.
    this.endpoints = ProtoLists.EMPTY;
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", "", "", LogEntry.class, "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new FlashSpec();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        MessageParser parser = PARSER;
        // Checked again under the lock, so only one parser is ever stored.
        if (parser == null) {
          synchronized (FlashSpec.class) {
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
