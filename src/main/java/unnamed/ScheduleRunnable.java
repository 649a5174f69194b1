/*
 * Scheduler-side step of a fixed-delay schedule. Each firing passes a ScheduleNextRunnable to the
 * wrapper's execute, so the task itself runs off the scheduler thread.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class ScheduleRunnable implements Runnable {
   final ScheduledExecutorWrapper executor;
   final Runnable task;
   final SettableFuture future;
   final DelegatingScheduledFuture handle;
   final long delay;
   final TimeUnit unit;
   final Runnable self;

   public void run() {
      ScheduleNextRunnable next = new ScheduleNextRunnable(this, this.task, this.future, this.handle, this.delay, this.unit);
      this.executor.execute(next);
   }

   public ScheduleRunnable(ScheduledExecutorWrapper executor, Runnable task, SettableFuture future, DelegatingScheduledFuture handle, long delay, TimeUnit unit) {
      this.executor = executor;
      this.task = task;
      this.future = future;
      this.handle = handle;
      this.delay = delay;
      this.unit = unit;
      // self lets ScheduleNextRunnable schedule this same instance again on each round.
      this.self = this;
   }
}
