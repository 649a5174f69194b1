/*
 * A protobuf-style message with one list field, data, which starts as ProtoLists.EMPTY. The
 * runtime reaches its default instance, field info, builder and parser through dynamicMethod. The
 * static block builds and registers the default instance when the class loads.
 */
package unnamed;

/**
 * A proto message with a single list field.
 */
public final class BytesMessage extends ProtoMessage
    implements ProtoMessageMarker {
  private BytesMessage() {
    data = ProtoLists.EMPTY;
  }
  public ProtoList data;
  public static final BytesMessage DEFAULT_INSTANCE;
  private static volatile MessageParser parser;

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    // The switch subtracts one, so method 1 gives the initialized flag 1, 3 the field info, 4 a
    // new empty message, 5 a builder on the default instance, 6 that instance and 7 the parser; 2
    // and anything else give null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[1];
        objects[0] = "";
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new BytesMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // Double-checked locking: the volatile field is read once into p, and only a null value
        // takes the class lock and re-reads it, so at most one parser is stored.
        MessageParser p = parser;
        if (p == null) {
          synchronized (BytesMessage.class) {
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
    // DEFAULT_INSTANCE is set before registering, so the field already holds this instance when
    // registerDefaultInstance runs.
    BytesMessage defaultInstance = new BytesMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessage.registerDefaultInstance(BytesMessage.class, defaultInstance);
  }
}
