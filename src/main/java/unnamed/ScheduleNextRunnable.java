/*
 * Runs one step of a fixed-delay schedule on the executor. While the future is not done, it
 * schedules the owning ScheduleRunnable again after the delay, so the delay counts from the end of
 * each run.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ScheduleNextRunnable implements Runnable {
   public final ScheduleRunnable owner;
   public final Runnable task;
   public final SettableFuture future;
   public final DelegatingScheduledFuture handle;
   public final long delay;
   public final TimeUnit unit;

   public void run() {
      long delay = this.delay;
      ScheduleRunnable owner = this.owner;
      Runnable task = this.task;
      SettableFuture future = this.future;
      DelegatingScheduledFuture handle = this.handle;
      TimeUnit unit = this.unit;

      try {
         task.run();
         if (!future.isDone()) {
            // The new handle is stored first so that cancel and getDelay on the returned handle
            // reach the latest step.
            ScheduledHandle next = handle.delegate = owner.executor.scheduler.schedule(owner.self, delay, unit);
            // If the handle completed between the isDone check and the store, the step just
            // scheduled is cancelled so it never fires.
            if (handle.isDone()) {
               next.cancel(false);
            }
         }
      } catch (Throwable e) {
         // A failure completes the future, and that ends the repetition.
         future.setException(e);
      }

   }

   public ScheduleNextRunnable(ScheduleRunnable owner, Runnable task, SettableFuture future, DelegatingScheduledFuture handle, long delay, TimeUnit unit) {
      this.owner = owner;
      this.task = task;
      this.future = future;
      this.handle = handle;
      this.delay = delay;
      this.unit = unit;
   }
}
