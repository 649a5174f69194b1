/*
 * Reports a queue length for an executor. Kind 0 reads the size of a ThreadPoolExecutor's work
 * queue, and any other kind reads a QueueHolder's count. The executor must be of the matching
 * class or the cast throws.
 */
package unnamed;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorSizeSupplier implements SizeSupplier {
   private final int kind;
   public final AbstractExecutorService executor;

   public ExecutorSizeSupplier(AbstractExecutorService executor, int kind) {
      this.kind = kind;
      this.executor = executor;
   }

   public int size2() {
      switch(this.kind) {
         case 0:
            return ((ThreadPoolExecutor)this.executor).getQueue().size();
         default:
            return ((QueueHolder)this.executor).count.get();
      }
   }
}
