/*
 * Hands out the shared event configuration builder; battery settings need no builder of their own.
 */
package unnamed;

/** Entry point of the battery configuration of Primes, built like the other event configurations. */
public final class BatteryConfigs {
  private BatteryConfigs() {}

  public static EventConfigBuilder newBuilder() {
    return EventConfigs.newBuilder();
  }
}
