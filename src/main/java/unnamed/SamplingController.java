/*
 * An immutable holder: the limiter, the per-metric switch and the rate counter are fixed in the
 * constructor and read through public final fields.
 */
package unnamed;

/** Decides which metrics are sent: the rate limiter, whether each metric's own rate is used, and the dispatch count. */
public final class SamplingController {
  public final BaseRateLimiter limiter;
  public final boolean perMetricSampling;
  public final RateCounter rateCounter;

  public SamplingController(BaseRateLimiter limiter, boolean perMetricSampling, RateCounter rateCounter) {
    this.limiter = limiter;
    this.perMetricSampling = perMetricSampling;
    this.rateCounter = rateCounter;
  }
}
