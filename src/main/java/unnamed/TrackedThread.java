/*
 * Thread that keeps its lifecycle in an atomic bit field held in ThreadState. The constructor
 * stores a count, and run records the tid and marks the bits as started. After the body finishes,
 * finishedCallback runs and the state exits. Every bit update reads the bits and retries its
 * compareAndSet until it succeeds, so a concurrent change causes a retry rather than a lost write.
 */
package unnamed;

public final class TrackedThread extends Thread {
   private final ThreadState state = new ThreadState(this);
   /**
    * This field is read once after the body ends, and a null value is reported to Checks.fail.
    */
   public Runnable finishedCallback;

   public TrackedThread(int count, Runnable runnable) {
      super(runnable);
      // Stores the count in the state bits, signalling when it changes before the thread has started.
      while (true) {
         long current = state.bits.get();
         long updated = StateBits.update(current, false, false, false, count, 119);
         if (StateBits.isStarted(current)) {
            if (!state.bits.compareAndSet(current, updated)) {
               continue;
            }
         } else {
            if (StateBits.getCount(current) != StateBits.getCount(updated)) {
               if (state.bits.compareAndSet(current, StateBits.update(updated, false, true, false, 0, 125))) {
                  state.signal(StateBits.getCount(current));
                  return;
               }
               continue;
            }
            if (!state.bits.compareAndSet(current, updated)) {
               continue;
            }
         }
         return;
      }
   }

   public void run() {
      ThreadState threadState = this.state;
      threadState.tid = android.os.Process.myTid();

      long current;
      do {
         current = threadState.bits.get();
      } while(!threadState.bits.compareAndSet(current, StateBits.update(current, true, true, false, 0, 124)));

      // The signal with -21 is sent only when the bits were not already marked started before this
      // run.
      if (!StateBits.isStarted(current)) {
         threadState.signal(-21);
      }

      // The finished callback always runs, and the state is always released afterwards.
      try {
         try {
            super.run();
         } finally {
            Runnable callback = finishedCallback;
            if (callback == null) {
               Checks.fail("finishedCallback");
            }

            callback.run();
         }
      } finally {
         this.state.exit();
      }

   }
}
