/*
 * Adapts the VNM controller to Executor and adds ways to post work: now, after a delay, queued,
 * guarded against exceptions, or with a timed fallback; each hands its work to the same
 * controller.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Posts work onto the VNM thread of a controller: plain runnables, {@link VpnAction}s and
 * {@link VpnStep}s run against the controller's state, and requests go to their handlers.
 */
public final class VcnExecutor implements Executor {
  private final VnmHandler controller;

  public VcnExecutor(VnmHandler controller) {
    this.controller = controller;
  }

  @Override
  public void execute(Runnable runnable) {
    controller.execute(runnable);
  }

  /** Runs an action, a step, a runnable, or hands a request to its handler, on the VNM thread. */
  public void post(Object work) {
    controller.post(work);
  }

  /** Same as {@link #post}, after the given number of seconds. */
  public void postDelayed(Object work, int delaySeconds) {
    // The work is posted when the delay ends, not now, so it is dispatched by its type at that
    // moment.
    controller.schedule(() -> controller.post(work), delaySeconds, TimeUnit.SECONDS);
  }

  /** Queues the action behind the work already posted. */
  public void enqueue(VpnAction action) {
    controller.submit(action);
  }

  /** Runs the step; a step that throws is logged and does not stop the VNM thread. */
  public void postSafe(VpnStep step) {
    controller.execute(() -> {
      try {
        step.run(controller.vcnContext());
      } catch (RuntimeException e) {
        GcsLog.logWarningWithThrowable(e, "VNM step failed");
      }
    });
  }

  /**
   * Runs the task now and the fallback after the timeout in seconds, unless the task has run to
   * its end by then.
   */
  public void postWithFallback(int timeoutSeconds, Runnable task, Runnable fallback) {
    // A one-element array lets the lambda set a flag that the scheduled check reads; it is set
    // only after task.run returns, so a task that throws leaves it false and the fallback runs.
    // E.g. with a timeout of 5 and a task that ends after 2 seconds, the fallback is skipped.
    boolean[] done = new boolean[1];
    controller.execute(() -> {
      task.run();
      done[0] = true;
    });
    controller.schedule(() -> {
      if (!done[0]) {
        fallback.run();
      }
    }, timeoutSeconds, TimeUnit.SECONDS);
  }
}
