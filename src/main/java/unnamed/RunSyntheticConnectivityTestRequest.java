package unnamed;

public final class RunSyntheticConnectivityTestRequest extends djr
    implements dkz {
  public long durationMillis;
  public int flags;
  public static final RunSyntheticConnectivityTestRequest defaultInstance;
  private static volatile dlf parser;

  private RunSyntheticConnectivityTestRequest() {
  }

  @Override
  protected final Object a(int methodToInvoke, Object methodParams) {
    switch (methodToInvoke - 1) {
      default: {
        return null;
      }
      case 0: {
        return (byte) 1;
      }
      case 2: {
        return x(defaultInstance, "", new Object[]{"", ""});
      }
      case 3: {
        return new RunSyntheticConnectivityTestRequest();
      }
      case 4: {
        return new djm(defaultInstance);
      }
      case 5: {
        return defaultInstance;
      }
      case 6: {
        dlf parser = RunSyntheticConnectivityTestRequest.parser;
        if (parser == null) {
          synchronized (RunSyntheticConnectivityTestRequest.class) {
            parser = RunSyntheticConnectivityTestRequest.parser;
            if (parser == null) {
              parser = new djn(defaultInstance);
              RunSyntheticConnectivityTestRequest.parser = parser;
            }
          }
        }
        return parser;
      }
    }
  }

  static {
    djr.A(RunSyntheticConnectivityTestRequest.class, defaultInstance = new RunSyntheticConnectivityTestRequest());
  }
}
