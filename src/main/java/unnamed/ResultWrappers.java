/*
 * A static factory with no state that decorates a listening scheduled executor.
 */
package unnamed;

/** Wraps executors so that a task's uncaught failure reaches the thread's uncaught-exception handler. */
final class ResultWrappers {
   private ResultWrappers() {
   }

   /**
    * Wraps the delegate so that every executed task hands its failure to the uncaught-exception
    * handler instead of losing it.
    */
   public static ListeningScheduledExecutorService wrap(ListeningScheduledExecutorService delegate) {
      // Each call makes a new wrapper object around the given delegate.
      return new ExceptionHandlingExecutorService(delegate);
   }
}
