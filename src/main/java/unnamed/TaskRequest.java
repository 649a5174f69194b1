/*
 * Holds an immutable snapshot of a builder's settings, taken at construction with a fresh random
 * id, so later calls on the builder do not reach requests already built.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A request to run a worker class once or periodically, with its input, constraints, initial delay
 * and back-off; built by {@link TaskRequestBuilder} and enqueued on {@link BackgroundWorkManager}.
 */
public final class TaskRequest {
  public final UUID id;
  public final String workerClassName;
  public final WorkerParams input;
  public final Constraints constraints;
  public final long initialDelayMillis;
  public final long backoffDelayMillis;
  public final boolean periodic;
  public final long intervalMillis;
  public final long flexMillis;
  public final Set<String> tags;

  TaskRequest(TaskRequestBuilder builder) {
    // Each request gets its own random id, so building twice from one builder yields two distinct
    // requests.
    this.id = UUID.randomUUID();
    // Only the class name is kept, not the Class object.
    this.workerClassName = builder.workerClass.getName();
    this.input = builder.input;
    this.constraints = builder.constraints;
    this.initialDelayMillis = builder.initialDelayMillis;
    this.backoffDelayMillis = builder.backoffDelayMillis;
    this.periodic = builder.periodic;
    this.intervalMillis = builder.intervalMillis;
    this.flexMillis = builder.flexMillis;
    // Tags are copied into a new insertion-ordered set and wrapped read-only, so the worker-name
    // tag the builder added first stays first.
    this.tags = Collections.unmodifiableSet(new LinkedHashSet<>(builder.tags));
  }

  @Override
  public String toString() {
    // The interval appears only for periodic requests, as in "TaskRequest{<id>, Foo, every 900000
    // ms}"; one-time requests end after the class name.
    return "TaskRequest{" + id + ", " + workerClassName + (periodic ? ", every " + intervalMillis + " ms" : "") + "}";
  }
}
