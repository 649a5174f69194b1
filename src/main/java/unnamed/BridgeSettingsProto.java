/*
 * Message with an EncryptedValue settings field, a name that starts as an empty string rather than
 * null, and a presenceBits int, all served to the ProtoMessage base through dynamicMethod.
 */
package unnamed;

/** Bridge settings message. */
public final class BridgeSettingsProto extends ProtoMessage
    implements ProtoMessageMarker {
  private BridgeSettingsProto() {
    this.name = "";
  }

  public EncryptedValue settings;
  public String name;
  public int presenceBits;

  @Override
  protected final Object dynamicMethod(
      int method, Object arg0) {
    // Uses the same numbering as the list message: method 3 yields schema info built from the
    // default instance, 7 the shared parser, and 2 or unknown values null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE,
            "",
            new Object[] { "", "", "" });
      case 3:
        return new BridgeSettingsProto();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (BridgeSettingsProto.class) {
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

  public static final BridgeSettingsProto DEFAULT_INSTANCE = new BridgeSettingsProto();

  static {
    // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned and a
    // non-null instance is registered.
    ProtoMessage
        .registerDefaultInstance(BridgeSettingsProto.class, DEFAULT_INSTANCE);
  }
}
