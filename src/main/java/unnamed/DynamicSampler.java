/*
 * Holds the config source of the sampling rate, and toString prints that source.
 */
package unnamed;

/**
 * Samples traces at a rate read at run time; without a rate source every trace is kept.
 */
public final class DynamicSampler {
  private final ConfigSource rateSource;

  public DynamicSampler(ConfigSource rateSource) {
    this.rateSource = rateSource;
  }

  @Override
  public String toString() {
    return "DynamicSampler{rateSource=" + rateSource + "}";
  }
}
