package unnamed;

public final class RunSyntheticConnectivityTestResponse extends djr
    implements dkz {
  public int retryCount;
  public BatteryState config;
  public int flags;
  public boolean enabled;
  public static final RunSyntheticConnectivityTestResponse defaultInstance;
  private static volatile dlf parser;

  private RunSyntheticConnectivityTestResponse() {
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
        return x(defaultInstance, "", new Object[]{"", "", "", "", ProbeCauseFilter.VALIDATOR_13});
      }
      case 3: {
        return new RunSyntheticConnectivityTestResponse();
      }
      case 4: {
        return new djm(defaultInstance);
      }
      case 5: {
        return defaultInstance;
      }
      case 6: {
        dlf parser = RunSyntheticConnectivityTestResponse.parser;
        if (parser == null) {
          synchronized (RunSyntheticConnectivityTestResponse.class) {
            parser = RunSyntheticConnectivityTestResponse.parser;
            if (parser == null) {
              parser = new djn(defaultInstance);
              RunSyntheticConnectivityTestResponse.parser = parser;
            }
          }
        }
        return parser;
      }
    }
  }

  static {
    djr.A(RunSyntheticConnectivityTestResponse.class, defaultInstance = new RunSyntheticConnectivityTestResponse());
  }
}
