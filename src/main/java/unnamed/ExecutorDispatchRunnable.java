/*
 * Each run hands a fresh ErrorForwardingRunnable to the executor. The triggering thread therefore
 * only dispatches the work, and any task failure completes the shared future exceptionally.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorDispatchRunnable implements Runnable {
   public final Executor executor;
   public final Runnable task;
   public final SettableFuture future;

   public void run() {
      ErrorForwardingRunnable wrapped = new ErrorForwardingRunnable(this.task, this.future);
      this.executor.execute(wrapped);
   }

   public ExecutorDispatchRunnable(Executor executor, Runnable task, SettableFuture future) {
      this.executor = executor;
      this.task = task;
      this.future = future;
   }
}
