/*
 * Message holding one list field, profiles, which starts as ProtoLists.EMPTY; the ProtoMessage
 * base reaches its schema, instances, builders and parser through dynamicMethod.
 */
package unnamed;

/** Contains a list of bridge settings. */
public final class BridgeEntriesProto extends ProtoMessage
    implements ProtoMessageMarker {
  private BridgeEntriesProto() {
    this.profiles = ProtoLists.EMPTY;
  }

  public ProtoList profiles;

  @Override
  protected final Object dynamicMethod(
      int method, Object arg0) {
    // Subtracting one maps method 1 to byte 1, 3 to schema info, 4 to a new instance, 5 to a
    // builder, 6 to the default instance and 7 to the parser; 2 and any other value give null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE,
            "",
            new Object[] { "", BridgeSettingsProto.class });
      case 3:
        return new BridgeEntriesProto();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        MessageParser parser = PARSER;
        // Double-checked locking on the volatile PARSER makes concurrent first callers share one
        // parser for the class.
        if (parser == null) {
          synchronized (BridgeEntriesProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        return null;
    }
  }

  private static volatile MessageParser PARSER;

  public static final BridgeEntriesProto DEFAULT_INSTANCE = new BridgeEntriesProto();

  static {
    ProtoMessage
        .registerDefaultInstance(
            BridgeEntriesProto.class, DEFAULT_INSTANCE);
  }
}
