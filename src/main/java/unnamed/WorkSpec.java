/*
 * A mutable row of the work database for one request, with its state held as one of the int
 * constants. The request constructor fills it from a TaskRequest at enqueue time, and
 * WorkSpecStoreImpl fills the no-argument form from a cursor. SUCCEEDED, FAILED and CANCELLED
 * count as finished; ENQUEUED, RUNNING and BLOCKED do not.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** One stored work request and where it stands: a row of the work database. */
public final class WorkSpec {
  public static final int ENQUEUED = 0;
  public static final int RUNNING = 1;
  public static final int SUCCEEDED = 2;
  public static final int FAILED = 3;
  public static final int BLOCKED = 4;
  public static final int CANCELLED = 5;

  public String id;
  public String uniqueName;
  /**
   * New specs start enqueued; when a spec is read from storage, this is overwritten with the
   * stored value.
   */
  public int state = ENQUEUED;
  public String workerClassName;
  public WorkerParams input = WorkerParams.EMPTY;
  public Constraints constraints = Constraints.NONE;
  public long initialDelayMillis;
  public long backoffDelayMillis;
  public boolean periodic;
  public long intervalMillis;
  public long flexMillis;
  public long enqueueTime;
  public long lastRunTime;
  public long nextRunTime;
  public int runAttemptCount;
  public String lastResult;
  /**
   * Keeps insertion order and drops duplicates, so each tag is stored once.
   */
  public final Set<String> tags = new LinkedHashSet<>();

  public WorkSpec() {}

  public WorkSpec(String uniqueName, TaskRequest request, long now) {
    this.id = request.id.toString();
    this.uniqueName = uniqueName;
    this.workerClassName = request.workerClassName;
    this.input = request.input;
    this.constraints = request.constraints;
    this.initialDelayMillis = request.initialDelayMillis;
    this.backoffDelayMillis = request.backoffDelayMillis;
    this.periodic = request.periodic;
    this.intervalMillis = request.intervalMillis;
    this.flexMillis = request.flexMillis;
    this.enqueueTime = now;
    // The first run is due one initial delay after enqueueing: now = 1000 with a 500 ms delay
    // gives 1500.
    this.nextRunTime = now + request.initialDelayMillis;
    this.tags.addAll(request.tags);
  }

  public boolean isFinished() {
    return state == SUCCEEDED || state == FAILED || state == CANCELLED;
  }

  public static String stateName(int state) {
    switch (state) {
      case ENQUEUED:
        return "ENQUEUED";
      case RUNNING:
        return "RUNNING";
      case SUCCEEDED:
        return "SUCCEEDED";
      case FAILED:
        return "FAILED";
      case BLOCKED:
        return "BLOCKED";
      // Any value not matched above, whether CANCELLED or not, prints as CANCELLED.
      default:
        return "CANCELLED";
    }
  }

  @Override
  public String toString() {
    return "WorkSpec{" + id + ", name=" + uniqueName + ", " + workerClassName + ", " + stateName(state)
        + ", input=" + input.values + ", attempts=" + runAttemptCount + ", last=" + lastResult + "}";
  }
}
