/*
 * An immutable description of a work item to enqueue, built only through WorkItemRequestBuilder.
 * The constructor copies the builder's settings, always sets GcsLibWorker as the worker class, and
 * merges the builder's extra input with the keys GcsLibWorker reads to find and restrict the item,
 * so the item's identity travels inside the worker input. A present periodicPolicy is what makes a
 * request periodic.
 */
package unnamed;

import com.google.android.libraries.vpn.gcs.core.common.work.framework.GcsLibWorker;

import j$.time.Duration;
import j$.util.Optional;

/**
 * A request to run a core-library work item by its unique name through GcsLibWorker, once (with
 * a one-time policy) or periodically (with a periodic policy and repeat interval); enqueued by
 * {@link WorkItemScheduler#enqueueWork}.
 */
public final class WorkItemRequest {
  /** The constraints most requests are created with: none. */
  public static final Constraints DEFAULT_CONFIG = Constraints.NONE;

  public final WorkItemUniqueName uniqueName;
  public final Class<?> workerClass;
  /** The worker's input: the work item's name and sub-name, the Tycho restriction and any extra input. */
  public final WorkerParams workConfig;
  public final Optional<ExistingWorkPolicy> oneTimePolicy;
  public final Optional<PeriodicPolicy> periodicPolicy;
  public final Optional<Duration> repeatInterval;
  public final Optional<Duration> flexInterval;
  public final Optional<Duration> initialDelay;
  public final boolean requiresTycho;
  private final Constraints constraints;

  WorkItemRequest(WorkItemRequestBuilder builder) {
    this.uniqueName = builder.uniqueName;
    this.workerClass = GcsLibWorker.class;
    this.oneTimePolicy = builder.oneTimePolicy;
    this.periodicPolicy = builder.periodicPolicy;
    this.repeatInterval = builder.repeatInterval;
    this.flexInterval = builder.flexInterval;
    this.initialDelay = builder.initialDelay;
    this.requiresTycho = builder.requiresTycho;
    this.constraints = builder.constraints;
    WorkerParamsBuilder input = new WorkerParamsBuilder();
    // Extra input goes in first and the item's own keys after it, so extra input using the name,
    // sub-name or Tycho key is overwritten.
    input.values.putAll(builder.inputData.values);
    input.putString("GcsLibWorkItemName", uniqueName.gcsLibWorkItemName);
    // The sub-name key is written only when a sub-name is present, so its absence from the input
    // means there is no sub-name.
    if (uniqueName.subName.isPresent()) {
      input.putString("GcsLibWorkItemSubName", uniqueName.subName.get());
    }
    // Written even when false, so the worker always finds the flag.
    input.putBoolean("GcsLibWorkItemRestrictToTycho", requiresTycho);
    this.workConfig = input.build();
  }

  /** Starts a request for the work item with this unique name and these constraints. */
  public static WorkItemRequestBuilder create(WorkItemUniqueName uniqueName, Constraints constraints) {
    return new WorkItemRequestBuilder(uniqueName, constraints);
  }

  /** Whether a duration is given and not zero. */
  public static boolean isSet(Optional<Duration> duration) {
    // An explicit zero counts as unset: Optional.of(Duration.ZERO) gives false, just as
    // Optional.empty() does.
    return duration.isPresent() && !duration.get().isZero();
  }

  public Constraints getConstraints() {
    return constraints;
  }

  @Override
  public String toString() {
    // A periodic request shows its repeat interval; a 15-minute interval prints as ", periodic
    // PT15M".
    return "WorkItemRequest{" + uniqueName.getUniqueName()
        + (periodicPolicy.isPresent() ? ", periodic " + repeatInterval.orElse(null) : ", one-time")
        + "}";
  }
}
