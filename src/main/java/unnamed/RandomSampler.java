/*
 * Stores the random source and sampling state it was built with; neither can be replaced after
 * construction.
 */
package unnamed;

import java.util.Random;

/** Samples with a random draw against the rate kept in the sampling state. */
public final class RandomSampler {
  private final Random random;
  private final SamplingState samplingState;

  public RandomSampler(Random random, SamplingState samplingState) {
    this.random = random;
    this.samplingState = samplingState;
  }
}
