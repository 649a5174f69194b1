/*
 * A protobuf-lite request message with a duration and a flags field, whose default instance is
 * created and registered when the class loads. The base class drives it through dynamicMethod,
 * which returns its initialised marker, schema info, new instances, builders, the default instance
 * and a lazily built shared parser.
 */
package unnamed;

public final class RunSyntheticConnectivityTestRequest extends ProtoMessage
    implements ProtoMessageMarker {
  public long durationMillis;
  public int flags;
  public static final RunSyntheticConnectivityTestRequest defaultInstance;
  private static volatile MessageParser parser;

  private RunSyntheticConnectivityTestRequest() {
  }

  @Override
  protected final Object dynamicMethod(int methodToInvoke, Object methodParams) {
    // The selector is shifted down by one. Selector 1 gives the constant initialised byte 1, 4 a
    // new empty message, 5 a builder on the default instance, 6 the default and 7 the parser; 2
    // and unlisted selectors give null.
    switch (methodToInvoke - 1) {
      default: {
        return null;
      }
      case 0: {
        return (byte) 1;
      }
      case 2: {
        return newMessageInfo(defaultInstance, "", new Object[]{"", ""});
      }
      case 3: {
        return new RunSyntheticConnectivityTestRequest();
      }
      case 4: {
        return new MessageBuilder(defaultInstance);
      }
      case 5: {
        return defaultInstance;
      }
      case 6: {
        MessageParser parser = RunSyntheticConnectivityTestRequest.parser;
        // Double-checked locking on the volatile field means one parser is built and then shared
        // by all threads.
        if (parser == null) {
          synchronized (RunSyntheticConnectivityTestRequest.class) {
            parser = RunSyntheticConnectivityTestRequest.parser;
            if (parser == null) {
              parser = new DefaultMessageParser(defaultInstance);
              RunSyntheticConnectivityTestRequest.parser = parser;
            }
          }
        }
        return parser;
      }
    }
  }

  static {
    // The default instance must exist before the marshaller in GcsBridgeTroubleshooter reads it.
    ProtoMessage.registerDefaultInstance(RunSyntheticConnectivityTestRequest.class, defaultInstance = new RunSyntheticConnectivityTestRequest());
  }
}
