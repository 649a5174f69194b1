/*
 * Builds one single-thread scheduled pool and exposes it twice, as a scheduler and as a plain
 * executor, so delayed and immediate tasks share the same thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The background thread on which {@link BackgroundWorkManager} does its bookkeeping, one task
 * after another, and wakes up for delayed work.
 */
public final class TaskExecutor {
  public final ScheduledExecutorService scheduler;
  /** Runs tasks one after another on the task thread. */
  public final Executor executor;

  public TaskExecutor() {
    ScheduledThreadPoolExecutor pool =
        new ScheduledThreadPoolExecutor(
            1,
            runnable -> {
              Thread thread = new Thread(runnable, "WorkManager-TaskExecutor");
              // A daemon thread does not keep the JVM alive.
              thread.setDaemon(true);
              return thread;
            });
    // Cancelled delayed tasks leave the queue at once rather than when their delay runs out.
    pool.setRemoveOnCancelPolicy(true);
    this.scheduler = pool;
    this.executor = pool;
  }
}
