/*
 * Base for scheduled executors that pass all four scheduling calls unchanged to the service
 * returned by getDelegate. Plain execution and lifecycle handling are left to
 * ForwardingExecutorBase and to subclasses.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public abstract class ForwardingScheduledExecutor extends ForwardingExecutorBase implements ListeningScheduledExecutorService {
   protected ForwardingScheduledExecutor() {
   }

   /**
    * This is looked up on every scheduling call, not cached. ErrorLoggingExecutorService and
    * ExceptionHandlingExecutorService answer with their final delegate field, so their target
    * never changes.
    */
   protected abstract ListeningScheduledExecutorService getDelegate();

   public ScheduledHandle schedule(Runnable runnable, long delay, TimeUnit unit) {
      return this.getDelegate().schedule(runnable, delay, unit);
   }

   public ScheduledHandle schedule(Callable callable, long delay, TimeUnit unit) {
      return this.getDelegate().schedule(callable, delay, unit);
   }

   public ScheduledHandle scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
      return this.getDelegate().scheduleAtFixedRate(runnable, initialDelay, period, unit);
   }

   public ScheduledHandle scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
      return this.getDelegate().scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
   }

   protected ListeningExecutorService unwrapExecutor() {
      throw null;
   }
}
