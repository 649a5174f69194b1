/*
 * Collects the settings of a WorkItemRequest through chained setters that only store their
 * argument, then checks and fills in defaults in build. Setting a periodic policy makes the
 * request periodic, and build then demands a repeat interval; a one-time request with no policy
 * gets KEEP. The builder stays mutable, and build writes that default back into it, so a second
 * build sees the policy the first one filled in.
 */
package unnamed;

import j$.time.Duration;
import j$.util.Optional;

/** Builds a {@link WorkItemRequest}; a periodic policy makes it periodic. */
public final class WorkItemRequestBuilder {
  final WorkItemUniqueName uniqueName;
  final Constraints constraints;
  Optional<ExistingWorkPolicy> oneTimePolicy = Optional.empty();
  Optional<PeriodicPolicy> periodicPolicy = Optional.empty();
  Optional<Duration> repeatInterval = Optional.empty();
  Optional<Duration> flexInterval = Optional.empty();
  Optional<Duration> initialDelay = Optional.empty();
  /**
   * Starts as an empty builder, so a request with no extra input still carries the item keys that
   * WorkItemRequest adds.
   */
  WorkerParamsBuilder inputData = new WorkerParamsBuilder();
  boolean requiresTycho;

  WorkItemRequestBuilder(WorkItemUniqueName uniqueName, Constraints constraints) {
    this.uniqueName = uniqueName;
    this.constraints = constraints;
  }

  /** What enqueueing does when unfinished one-time work has the same unique name. */
  public WorkItemRequestBuilder setPolicy(ExistingWorkPolicy policy) {
    this.oneTimePolicy = Optional.of(policy);
    return this;
  }

  /** Makes the request periodic, with what enqueueing does when such work exists. */
  public WorkItemRequestBuilder setPeriodicPolicy(PeriodicPolicy policy) {
    this.periodicPolicy = Optional.of(policy);
    return this;
  }

  /**
   * Required before build once a periodic policy is set.
   */
  public WorkItemRequestBuilder setPeriodicInterval(Duration repeatInterval) {
    this.repeatInterval = Optional.of(repeatInterval);
    return this;
  }

  public WorkItemRequestBuilder setFlexInterval(Duration flexInterval) {
    this.flexInterval = Optional.of(flexInterval);
    return this;
  }

  public WorkItemRequestBuilder setInitialDelay(Duration delay) {
    this.initialDelay = Optional.of(delay);
    return this;
  }

  /** Extra input for the work item, read when the request is built. */
  public WorkItemRequestBuilder setInputData(WorkerParamsBuilder inputData) {
    // Stores the caller's builder itself, so entries added to it before build still reach the
    // request.
    this.inputData = inputData;
    return this;
  }

  public WorkItemRequest build() {
    // For example, calling setPeriodicPolicy without setPeriodicInterval makes build throw here,
    // with the unique name in the message.
    if (periodicPolicy.isPresent() && !repeatInterval.isPresent()) {
      throw new IllegalStateException("Periodic work item needs a repeat interval: " + uniqueName);
    }
    // A periodic request keeps any one-time policy that was set; only a request with neither
    // policy gets the default.
    if (!periodicPolicy.isPresent() && !oneTimePolicy.isPresent()) {
      // One-time work keeps an unfinished request of the same name unless told otherwise.
      oneTimePolicy = Optional.of(ExistingWorkPolicy.KEEP);
    }
    return new WorkItemRequest(this);
  }
}
