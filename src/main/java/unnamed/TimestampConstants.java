/*
 * Class initialization builds three ProtoTimestamp values through builders: the lowest and highest
 * values TimestampConverter accepts, and zero. It then looks up three public no-argument
 * java.time.Instant methods by reflection. Reading INIT_MARKER, as TimestampConverter.toTimestamp
 * does, forces this static block to run once before first use. The JVM makes concurrent readers
 * wait until that block has finished.
 */
package unnamed;

/**
 * Builds the bounds of the valid timestamp range and probes for {@code java.time.Instant}
 * methods when the class is initialized.
 */
public final class TimestampConstants {
  /** Read by other classes to make sure this class is initialized. */
  public static final int INIT_MARKER;

  /**
   * The lookup returns nothing and exceptions from it are swallowed, so a missing class or method
   * does not stop class initialization.
   */
  private static void probeMethod(String methodName) {
      try {
        Class.forName("java.time.Instant").getMethod(methodName);
      } catch (Exception ignored) {
      }
  }

  static {
    INIT_MARKER = 0;

    // Minimum timestamp.
    MessageBuilder minBuilder = ProtoTimestamp.DEFAULT_INSTANCE.newBuilder();
    // Each field write is preceded by an isMutable check that calls copyOnWrite. The same pattern
    // repeats for each field and for all three timestamps.
    if (!minBuilder.instance.isMutable()) {
      minBuilder.copyOnWrite();
    }
    ProtoMessage minInstance = minBuilder.instance;
    ((ProtoTimestamp) minInstance).seconds = -62_135_596_800L;
    if (!minInstance.isMutable()) {
      minBuilder.copyOnWrite();
    }
    ((ProtoTimestamp) minBuilder.instance).nanos = 0;
    ProtoTimestamp minTimestamp = (ProtoTimestamp) minBuilder.build();

    // Maximum timestamp.
    MessageBuilder maxBuilder = ProtoTimestamp.DEFAULT_INSTANCE.newBuilder();
    if (!maxBuilder.instance.isMutable()) {
      maxBuilder.copyOnWrite();
    }
    ProtoMessage maxInstance = maxBuilder.instance;
    ((ProtoTimestamp) maxInstance).seconds = 253_402_300_799L;
    if (!maxInstance.isMutable()) {
      maxBuilder.copyOnWrite();
    }
    ((ProtoTimestamp) maxBuilder.instance).nanos = 999999999;
    // The nanos of 999999999 with the top seconds value make this the last instant inside the
    // range that toTimestamp accepts.
    ProtoTimestamp maxTimestamp = (ProtoTimestamp) maxBuilder.build();

    // Epoch timestamp.
    MessageBuilder epochBuilder = ProtoTimestamp.DEFAULT_INSTANCE.newBuilder();
    if (!epochBuilder.instance.isMutable()) {
      epochBuilder.copyOnWrite();
    }
    ProtoMessage epochInstance = epochBuilder.instance;
    ((ProtoTimestamp) epochInstance).seconds = 0L;
    if (!epochInstance.isMutable()) {
      epochBuilder.copyOnWrite();
    }
    ((ProtoTimestamp) epochBuilder.instance).nanos = 0;
    ProtoTimestamp epochTimestamp = (ProtoTimestamp) epochBuilder.build();

    new Iso8601Formatter();
    probeMethod("now");
    probeMethod("getEpochSecond");
    probeMethod("getNano");
  }
}
