/*
 * Wraps an executor service so that its tasks carry a context provider when one is available. wrap
 * returns the delegate unchanged when the record is empty; otherwise it puts this wrapper in front
 * of the delegate. execute asks the provider source for a provider on every call and, if it gets
 * one, passes the task on inside an IndexedRunnable of kind 20. AbstractExecutorService builds its
 * submit and invoke methods on execute, so those take the same path. Shutdown and status calls go
 * straight to the delegate.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ContextExecutorService extends AbstractExecutorService {
   private final ExecutorService delegate;
   private final ContextProviderSource contextProvider;

   private ContextExecutorService(ExecutorService delegate, ContextProviderSource contextProvider) {
      this.delegate = delegate;
      this.contextProvider = contextProvider;
   }

   public static ExecutorService wrap(ConfigRecord record, ExecutorService delegate) {
      if (record.isPresent()) {
         ContextProviderSource source = (ContextProviderSource)record.get();
         delegate = new ContextExecutorService(delegate, source);
      }

      return delegate;
   }

   public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return this.delegate.awaitTermination(timeout, unit);
   }

   public void execute(Runnable runnable) {
      ContextProvider provider = this.contextProvider.getContextProvider();
      // A null provider at this moment means the task is handed over exactly as given.
      if (provider == null) {
         this.delegate.execute(runnable);
      } else {
         IndexedRunnable wrapped = new IndexedRunnable(provider, runnable, 20);
         this.delegate.execute(wrapped);
      }
   }

   public boolean isShutdown() {
      return this.delegate.isShutdown();
   }

   public boolean isTerminated() {
      return this.delegate.isTerminated();
   }

   public void shutdown() {
      this.delegate.shutdown();
   }

   public List shutdownNow() {
      return this.delegate.shutdownNow();
   }

   public String toString() {
      return this.delegate.toString();
   }
}
