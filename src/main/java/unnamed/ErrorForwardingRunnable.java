/*
 * Runs a task and turns any Throwable it throws into the exception of the given SettableFuture.
 * Failures therefore reach the future instead of escaping on the running thread.
 */
package unnamed;

public final class ErrorForwardingRunnable implements Runnable {
   public final Runnable task;
   public final SettableFuture errorHandler;

   public void run() {
      int flags = ScheduledExecutorWrapper.ZERO_FLAGS;
      Runnable task = this.task;

      try {
         task.run();
      } catch (Throwable e) {
         this.errorHandler.setException(e);
      }

   }

   public ErrorForwardingRunnable(Runnable task, SettableFuture errorHandler) {
      this.task = task;
      this.errorHandler = errorHandler;
   }
}
