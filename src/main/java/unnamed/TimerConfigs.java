/*
 * Static entry point that gives a new TraceConfigBuilder on each call.
 */
package unnamed;

/** Entry point of the timer configuration of Primes. */
public final class TimerConfigs {
  private TimerConfigs() {}

  public static TraceConfigBuilder newBuilder() {
    return new TraceConfigBuilder();
  }
}
