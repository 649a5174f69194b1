/*
 * Splits timekeeping from running: the scheduler only keeps time, while tasks run through the
 * executor. One-shot calls with a delay of zero or less submit straight to the executor and return
 * a handle that is already due. Longer delays put an IndexedRunnable on the scheduler around a
 * ListenableTask, and that task's completion drives the returned handle. Repeating calls return a
 * DelegatingScheduledFuture over a SettableFuture. A task failure completes that future
 * exceptionally, and its completion cancels the scheduler handle. The unwrap methods give the
 * executor, not the scheduler.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorWrapper extends ForwardingExecutorBase implements ListeningScheduledExecutorService {
   private final ListeningExecutorService executor;
   public final ListeningScheduledExecutorService scheduler;
   public static final int ZERO_FLAGS;

   public ScheduledHandle schedule(Runnable runnable, long delay, TimeUnit unit) {
      ListenableTask task = new ListenableTask(runnable);
      if (delay <= 0L) {
         ListeningExecutorService executor = this.executor;
         // The deadline is now, so getDelay reports zero or less from the start.
         return new DeadlineScheduledFuture(executor.submit(runnable), System.nanoTime());
      } else {
         ListeningScheduledExecutorService scheduler = this.scheduler;
         return new DelegatingScheduledFuture(task, scheduler.schedule(new IndexedRunnable(this, task, 18), delay, unit));
      }
   }

   public ScheduledHandle schedule(Callable callable, long delay, TimeUnit unit) {
      if (delay <= 0L) {
         ListeningExecutorService executor = this.executor;
         return new DeadlineScheduledFuture(executor.submit(callable), System.nanoTime());
      } else {
         ListenableTask task = new ListenableTask(callable);
         ListeningScheduledExecutorService scheduler = this.scheduler;
         return new DelegatingScheduledFuture(task, scheduler.schedule(new IndexedRunnable(this, task, 19), delay, unit));
      }
   }

   public ScheduledHandle scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
      // Each scheduler tick only dispatches the task to the executor from
      // FlashTransitions.serialExecutor, wrapped in ErrorForwardingRunnable, so a slow run does
      // not hold the scheduler thread.
      Executor executor = FlashTransitions.serialExecutor(this);
      SettableFuture future = SettableFuture.create();
      ExecutorDispatchRunnable dispatch = new ExecutorDispatchRunnable(executor, runnable, future);
      ScheduledHandle handle = this.scheduler.scheduleAtFixedRate(dispatch, initialDelay, period, unit);
      return new DelegatingScheduledFuture(future, handle);
   }

   public ScheduledHandle scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
      SettableFuture future = SettableFuture.create();
      // The handle is built without a delegate because ScheduleRunnable needs it first; the first
      // scheduler handle is stored right after.
      DelegatingScheduledFuture handle = new DelegatingScheduledFuture(future, (ScheduledHandle)null);
      ScheduleRunnable scheduleRunnable = new ScheduleRunnable(this, runnable, future, handle, delay, unit);
      // initialDelay applies only to this first run. Later runs use delay and are rescheduled by
      // ScheduleNextRunnable.
      handle.delegate = this.scheduler.schedule(scheduleRunnable, initialDelay, unit);
      return handle;
   }

   private ScheduledExecutorWrapper(ListeningExecutorService executor, ListeningScheduledExecutorService scheduler) {
      this.executor = executor;
      this.scheduler = scheduler;
   }

   public static ScheduledExecutorWrapper create(ListeningExecutorService executor, ListeningScheduledExecutorService scheduler) {
      return new ScheduledExecutorWrapper(executor, scheduler);
   }

   public final ListeningExecutorService unwrapExecutor() {
      return this.executor;
   }

   public final Object unwrapObject() {
      return this.executor;
   }

   public final ExecutorService unwrapService() {
      return this.executor;
   }

   static {
      ZERO_FLAGS = 0;
   }
}
