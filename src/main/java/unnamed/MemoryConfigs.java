package unnamed;

/** Entry point of the memory configuration of Primes. */
public final class MemoryConfigs {
  private MemoryConfigs() {}

  public static TraceConfigBuilder newBuilder() {
    return new TraceConfigBuilder();
  }
}
