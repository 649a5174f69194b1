/*
 * A Callable that carries a small integer index, with shared instances for indexes 0 through 4.
 * TimerEventRecorder passes the zero instance as the final step when it combines its two futures.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ConstantCallable implements Callable {
   public static final ConstantCallable four = new ConstantCallable(4);
   public static final ConstantCallable three = new ConstantCallable(3);
   public static final ConstantCallable two = new ConstantCallable(2);
   public static final ConstantCallable one = new ConstantCallable(1);
   public static final ConstantCallable zero = new ConstantCallable(0);
   private final int index;

   public ConstantCallable(final int index) {
      this.index = index;
   }

   // Completes with no result whatever the index.
   @Override
   public final Object call() {
      int index = this.index;
      return null;
   }
}
