/*
 * A static holder: each newBuilder call returns a new TraceConfigBuilder.
 */
package unnamed;

/** Entry point of the crash configuration of Primes. */
public final class CrashConfigs {
  private CrashConfigs() {}

  public static TraceConfigBuilder newBuilder() {
    return new TraceConfigBuilder();
  }
}
