/*
 * An immutable pair read by PrimesComponent.enablementOf, which uses only enablement;
 * sendEmptyTraces is carried along and shown by toString.
 */
package unnamed;

/**
 * A built Primes feature configuration (timer, memory, crash): its enablement (1 default,
 * 2 enabled, 3 disabled) and, for crashes, whether empty traces are sent.
 */
public final class PrimesFeatureConfig {
  public final int enablement;
  public final boolean sendEmptyTraces;

  /**
   * Package-private, so only code in this package creates instances.
   */
  PrimesFeatureConfig(int enablement, boolean sendEmptyTraces) {
    this.enablement = enablement;
    this.sendEmptyTraces = sendEmptyTraces;
  }

  @Override
  public String toString() {
    return "PrimesFeatureConfig{enablement=" + enablement + ", sendEmptyTraces=" + sendEmptyTraces + "}";
  }
}
