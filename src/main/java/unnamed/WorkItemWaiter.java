/*
 * Collects one work item's outcome from the service and releases the worker that waits for it. The
 * result starts as failure, onMessage replaces it with the named outcome, and onComplete opens the
 * one-count latch. Whoever reads the result after the latch opens sees the last outcome sent, or
 * failure if none came.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The callback GcsLibWorker hands to GcsLibWorkItemService: it keeps the outcome the service
 * reports (failure until one comes) and opens its latch when the service is done.
 */
public final class WorkItemWaiter extends WorkItemCallbackStub {
  /** How long GcsLibWorker waits for the service, inside WorkManager's ten-minute limit. */
  public static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(9);

  public final String uniqueName;
  public final CountDownLatch latch = new CountDownLatch(1);
  public final AtomicReference<Scheduler> result = new AtomicReference<>(Scheduler.failure());

  public WorkItemWaiter(String uniqueName) {
    this.uniqueName = uniqueName;
  }

  /** Receives the outcome's name: SUCCESS, RETRY or FAILURE. */
  @Override
  public void onMessage(String message) {
    try {
      // An unknown name such as "DONE" makes valueOf throw, and the result falls back to failure.
      result.set(WorkOutcome.valueOf(message).payload);
    } catch (IllegalArgumentException e) {
      result.set(Scheduler.failure());
    }
  }

  @Override
  public void onComplete() {
    latch.countDown();
  }
}
