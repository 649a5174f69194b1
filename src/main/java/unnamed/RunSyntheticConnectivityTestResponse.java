/*
 * A protobuf-lite response message holding a result number, a BatteryState sub-message, flags and
 * an enabled flag. Its default instance is created and registered when the class loads. The base
 * class drives it through dynamicMethod in the same way as the request message, and the parser is
 * built lazily and shared.
 */
package unnamed;

public final class RunSyntheticConnectivityTestResponse extends ProtoMessage
    implements ProtoMessageMarker {
  public int result;
  public BatteryState config;
  public int flags;
  public boolean enabled;
  public static final RunSyntheticConnectivityTestResponse defaultInstance;
  private static volatile MessageParser parser;

  private RunSyntheticConnectivityTestResponse() {
  }

  @Override
  protected final Object dynamicMethod(int methodToInvoke, Object methodParams) {
    // Selectors follow the request message after the same minus-one shift: 1 gives initialised, 3
    // schema info, 4 a new message, 5 a builder, 6 the default and 7 the parser; any other value
    // gives null.
    switch (methodToInvoke - 1) {
      default: {
        return null;
      }
      case 0: {
        return (byte) 1;
      }
      case 2: {
        // Unlike the request's schema info, this object list also carries
        // ProbeCauseFilter.VALIDATOR_13 among the field entries.
        return newMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", ProbeCauseFilter.VALIDATOR_13});
      }
      case 3: {
        return new RunSyntheticConnectivityTestResponse();
      }
      case 4: {
        return new MessageBuilder(defaultInstance);
      }
      case 5: {
        return defaultInstance;
      }
      case 6: {
        MessageParser parser = RunSyntheticConnectivityTestResponse.parser;
        // The volatile read avoids locking once the parser is set; the second read inside the lock
        // stops two threads from each building one.
        if (parser == null) {
          synchronized (RunSyntheticConnectivityTestResponse.class) {
            parser = RunSyntheticConnectivityTestResponse.parser;
            if (parser == null) {
              parser = new DefaultMessageParser(defaultInstance);
              RunSyntheticConnectivityTestResponse.parser = parser;
            }
          }
        }
        return parser;
      }
    }
  }

  static {
    // Assigning the default instance inside the registration call makes sure it is set before any
    // marshaller or parser uses it.
    ProtoMessage.registerDefaultInstance(RunSyntheticConnectivityTestResponse.class, defaultInstance = new RunSyntheticConnectivityTestResponse());
  }
}
