/*
 * A protobuf-style message with an int id, starting at 0, and a string label, starting as "". Its
 * default instance, field info, builder and parser are reached through dynamicMethod, and the
 * static block registers the default instance at class load.
 */
package unnamed;

/** Simple proto message with 1 int and 1 string fields. */
public final class IdLabelMessage extends ProtoMessage
    implements ProtoMessageMarker {
  private IdLabelMessage() {
    id = 0;
    label = "";
  }
  public int id;
  public String label;
  public static final IdLabelMessage DEFAULT_INSTANCE;
  private static volatile MessageParser parser;

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // Cases are shifted by one: method 1 gives the initialized flag 1, 3 the two-entry field info,
    // 4 a new message, 5 a builder, 6 the default instance and 7 the parser; method 2 and others
    // give null.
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
        return new IdLabelMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // The local p avoids a second volatile read, and the re-check under the class lock keeps
        // racing threads from storing two parsers.
        MessageParser p = parser;
        if (p == null) {
          synchronized (IdLabelMessage.class) {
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
    IdLabelMessage defaultInstance = new IdLabelMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessage.registerDefaultInstance(IdLabelMessage.class, defaultInstance);
  }
}
