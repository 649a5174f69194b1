/*
 * Turns an asynchronous enqueue or cancel into a blocking call whose failures surface as unchecked
 * exceptions.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Waits for an enqueue or cancel of {@link BackgroundWorkManager} to be done. */
public final class WorkOperation {
  private WorkOperation() {}

  /**
   * Blocks until the future is done; a failure or an interrupt comes out as an
   * IllegalStateException.
   */
  public static Object await(Future<?> future) {
    try {
      return future.get();
    } catch (ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        // A runtime failure is rethrown as it is; a checked cause or an Error is wrapped in
        // IllegalStateException.
        throw (RuntimeException) cause;
      }
      throw new IllegalStateException(cause);
    } catch (InterruptedException e) {
      // Restores the interrupt flag that catching InterruptedException cleared, so callers further
      // up still see the interrupt.
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    }
  }
}
