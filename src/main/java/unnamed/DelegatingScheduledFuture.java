/*
 * Forwards completion to a source future but takes its delay and ordering from a scheduled handle
 * that can be swapped.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

final class DelegatingScheduledFuture extends ForwardingFutureBase implements ScheduledHandle {
   /**
    * This field is volatile because ScheduleNextRunnable replaces it from a worker thread after
    * each fixed-delay run.
    */
   public volatile ScheduledHandle delegate;

   public DelegatingScheduledFuture(ListenableFuture source, ScheduledHandle delegate) {
      super(source);
      this.delegate = delegate;
      // When the source completes, a kind 4 TaskDispatcher cancels whatever handle is current
      // without interrupting it, which stops repeating schedules.
      source.addListener(new TaskDispatcher(this, 4), DirectExecutor.INSTANCE);
   }

   public int compareTo(Object other) {
      Delayed delayed = (Delayed)other;
      return this.delegate.compareTo(delayed);
   }

   public long getDelay(TimeUnit unit) {
      return this.delegate.getDelay(unit);
   }
}
