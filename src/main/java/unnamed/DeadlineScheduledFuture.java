/*
 * Forwards a future while reporting its delay against a fixed System.nanoTime deadline, so it can
 * be ordered among other Delayed values.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

final class DeadlineScheduledFuture extends ForwardingFutureBase implements ScheduledHandle {
   private final long deadline;

   public DeadlineScheduledFuture(ListenableFuture source, long deadline) {
      super(source);
      this.deadline = deadline;
   }

   public int compareTo(Object other) {
      Delayed delayed = (Delayed)other;
      if (delayed == this) {
         return 0;
      } else {
         // Delays are compared in nanoseconds by sign rather than by subtraction; for example,
         // delays of -5 and 3 give -1.
         long delay = this.getDelay(TimeUnit.NANOSECONDS);
         long otherDelay = delayed.getDelay(TimeUnit.NANOSECONDS);
         return delay < otherDelay ? -1 : (delay == otherDelay ? 0 : 1);
      }
   }

   public long getDelay(TimeUnit unit) {
      // With a deadline taken at creation, as ScheduledExecutorWrapper does, this is zero or
      // negative from then on.
      long remaining = this.deadline - System.nanoTime();
      return unit.convert(remaining, TimeUnit.NANOSECONDS);
   }
}
