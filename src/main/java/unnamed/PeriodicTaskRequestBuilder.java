/*
 * Sets the periodic fields inherited from TaskRequestBuilder, converting both times to
 * milliseconds and clamping them.
 */
package unnamed;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

/**
 * Builds a request that runs its worker once in every repeat interval, in the flex window at the
 * end of the interval. As in WorkManager the interval is at least 15 minutes and the flex at least
 * 5 minutes.
 */
public final class PeriodicTaskRequestBuilder extends TaskRequestBuilder {
  public static final long MIN_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15);
  public static final long MIN_FLEX_MILLIS = TimeUnit.MINUTES.toMillis(5);

  public PeriodicTaskRequestBuilder(Class<?> workerClass, Duration repeatInterval) {
    // With no flex given, the flex equals the interval, so the worker may run anywhere in the
    // interval.
    this(workerClass, repeatInterval.toMillis(), TimeUnit.MILLISECONDS, repeatInterval.toMillis(), TimeUnit.MILLISECONDS);
  }

  public PeriodicTaskRequestBuilder(Class<?> workerClass, Duration repeatInterval, Duration flexInterval) {
    this(workerClass, repeatInterval.toMillis(), TimeUnit.MILLISECONDS, flexInterval.toMillis(), TimeUnit.MILLISECONDS);
  }

  public PeriodicTaskRequestBuilder(
      Class<?> workerClass, long repeatInterval, TimeUnit repeatUnit, long flexInterval, TimeUnit flexUnit) {
    super(workerClass);
    periodic = true;
    intervalMillis = Math.max(MIN_INTERVAL_MILLIS, repeatUnit.toMillis(repeatInterval));
    // Flex is clamped after the interval, so it lies between 5 minutes and the clamped interval;
    // for example, 10 and 1 minutes give 15 and 5, and 30 and 40 minutes give 30 and 30.
    flexMillis = Math.min(intervalMillis, Math.max(MIN_FLEX_MILLIS, flexUnit.toMillis(flexInterval)));
  }
}
