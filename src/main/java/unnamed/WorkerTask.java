/*
 * Moves a blocking doWork onto an executor and completes a SettableFuture with its result or with
 * whatever it throws.
 */
package unnamed;

import androidx.work.Worker;

import java.util.concurrent.Executor;

/** Starts a worker's doWork on an executor; the returned future gets its result. */
public final class WorkerTask {
  private final Worker worker;
  private final Executor executor;

  public WorkerTask(Worker worker, Executor executor) {
    this.worker = worker;
    this.executor = executor;
  }

  public SettableFuture startWork() {
    SettableFuture result = SettableFuture.create();
    // Each call schedules a new doWork and returns a new future; if the executor refuses the task,
    // execute throws here and no future is returned.
    executor.execute(
        () -> {
          try {
            result.set(worker.doWork());
          } catch (Throwable t) {
            result.setException(t);
          }
        });
    return result;
  }
}
