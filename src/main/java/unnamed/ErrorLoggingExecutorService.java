/*
 * Listening scheduled executor that wraps each plain execute call in a WrappedRunnable of kind 1
 * before passing it on. The schedule calls go to the delegate through ForwardingScheduledExecutor
 * and skip that wrapping. Shutdown through this wrapper is refused with
 * UnsupportedOperationException, so the delegate can only be shut down through a direct reference
 * to it.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;

final class ErrorLoggingExecutorService extends ForwardingScheduledExecutor {
   final ListeningScheduledExecutorService delegate;

   public void execute(Runnable runnable) {
      WrappedRunnable wrapped = new WrappedRunnable(runnable, 1);
      this.delegate.execute(wrapped);
   }

   public void shutdown() {
      throw new UnsupportedOperationException();
   }

   public List shutdownNow() {
      throw new UnsupportedOperationException();
   }

   public String toString() {
      return "ErrorLogging[" + super.toString() + "]";
   }

   public ErrorLoggingExecutorService(ListeningScheduledExecutorService delegate) {
      this.delegate = delegate;
   }

   public final ListeningScheduledExecutorService getDelegate() {
      return this.delegate;
   }

   public final ListeningExecutorService unwrapExecutor() {
      return this.delegate;
   }

   public final Object unwrapObject() {
      return this.delegate;
   }

   public final ExecutorService unwrapService() {
      return this.delegate;
   }
}
