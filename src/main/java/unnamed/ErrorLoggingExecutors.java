/*
 * Creates the error-logging executor wrapper and holds a shared Logger named ErrorLoggingExecutor.
 */
package unnamed;

import java.util.logging.Logger;

final class ErrorLoggingExecutors {
   public static final Logger LOGGER = Logger.getLogger("ErrorLoggingExecutor");

   public static ListeningScheduledExecutorService wrap(ListeningScheduledExecutorService delegate) {
      return new ErrorLoggingExecutorService(delegate);
   }
}
