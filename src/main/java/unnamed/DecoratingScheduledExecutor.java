/*
 * Scheduled pool with a single core thread. For both Runnable and Callable scheduling, the pool
 * replaces each task future with the result of FutureDecorators.decorate. That result is what the
 * pool queues, runs and returns to callers.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class DecoratingScheduledExecutor extends ScheduledThreadPoolExecutor {
   public DecoratingScheduledExecutor(ThreadFactory factory) {
      super(1, factory);
   }

   protected RunnableScheduledFuture decorateTask(Runnable runnable, RunnableScheduledFuture future) {
      return FutureDecorators.decorate(future);
   }

   protected RunnableScheduledFuture decorateTask(Callable callable, RunnableScheduledFuture future) {
      return FutureDecorators.decorate(future);
   }
}
