/*
 * Collects settings in package-visible fields that TaskRequest's constructor reads directly. The
 * setters return this for chaining, and build may be called more than once, each call making a new
 * request. Subclasses decide the periodic, interval and flex fields, which this class never sets
 * itself.
 */
package unnamed;

import j$.time.Duration;

import java.util.LinkedHashSet;
import java.util.Set;

/** Builds a {@link TaskRequest}; the one-time and periodic builders set how often it runs. */
public abstract class TaskRequestBuilder {
  /** The back-off delay before a retried run, when none is set. */
  public static final long DEFAULT_BACKOFF_DELAY_MILLIS = 30_000L;

  final Class<?> workerClass;
  WorkerParams input = WorkerParams.EMPTY;
  Constraints constraints = Constraints.NONE;
  long initialDelayMillis;
  /**
   * Starts at the default, so a request built without setBackoffDelay still has a 30 second
   * back-off.
   */
  long backoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS;
  boolean periodic;
  long intervalMillis;
  long flexMillis;
  final Set<String> tags = new LinkedHashSet<>();

  TaskRequestBuilder(Class<?> workerClass) {
    this.workerClass = workerClass;
    // Like WorkManager, every request is tagged with its worker class name.
    tags.add(workerClass.getName());
  }

  public final TaskRequestBuilder setInput(WorkerParams input) {
    this.input = input;
    return this;
  }

  public final TaskRequestBuilder setConstraints(Constraints constraints) {
    this.constraints = constraints;
    return this;
  }

  /** The delay before a retried run; it doubles with each further retry. */
  public final TaskRequestBuilder setBackoffDelay(Duration delay) {
    this.backoffDelayMillis = delay.toMillis();
    return this;
  }

  public final TaskRequestBuilder setInitialDelay(Duration delay) {
    // Negative delays are clamped, so a delay of -5 s becomes 0 ms.
    this.initialDelayMillis = Math.max(0L, delay.toMillis());
    return this;
  }

  /** Restores the default back-off and clears any initial delay. */
  public final TaskRequestBuilder applyDefaults() {
    // Only these two fields reset; input, constraints, tags and the periodic settings are kept.
    this.backoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS;
    this.initialDelayMillis = 0L;
    return this;
  }

  public final TaskRequest build() {
    // Passes the builder itself, and the request copies what it needs, so the builder can be
    // reused afterwards.
    return new TaskRequest(this);
  }
}
