/*
 * A message with count, limit and a presence bit field. ProtoMessage calls dynamicMethod with a
 * method code to get the frozen default instance, new instances, builders, message info and the
 * shared parser.
 */
package unnamed;

/** A signal measurement a network spec asks for: its kind (count) and how often (limit). */
public final class MeasurementConfig extends ProtoMessage
    implements ProtoMessageMarker {
  private static volatile MessageParser PARSER;
  public static final MeasurementConfig DEFAULT_INSTANCE = new MeasurementConfig();
  public int bitField0;
  public int count;
  public int limit;

  static {
    // Registered at class load, so lookups by class find the default instance.
    ProtoMessage.registerDefaultInstance(MeasurementConfig.class, DEFAULT_INSTANCE);
  }

  private MeasurementConfig() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Codes 1, 3, 4, 5, 6 and 7 map to the cases below after subtracting 1; code 2 and any unknown
    // code return null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new MeasurementConfig();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // The volatile read plus a second check under the class lock creates at most one parser,
        // which all later calls share.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (MeasurementConfig.class) {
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
