/*
 * Static shortcuts that finish a log statement or attach a suppressed throwable.
 */
package unnamed;

/** Shared tails of log statements: a cause and an injected log site, then the message. */
public final class LogHelper {
  private LogHelper() {}

  public static void logWithCause(
      LogEntryBuilder api,
      String message,
      String className,
      String methodName,
      int lineNumber,
      String sourceFile,
      Throwable cause) {
    // The cause is set before the site and the message, and the site only takes effect if none was
    // set earlier.
    api.withCause(cause).withInjectedLogSite(className, methodName, lineNumber, sourceFile).log(message);
  }

  /** Adds {@code suppressed} to {@code primary} unless they are the same throwable. */
  public static void addSuppressed(Throwable primary, Throwable suppressed) {
    // Throwable.addSuppressed throws IllegalArgumentException when a throwable would suppress
    // itself, which is why the identity check comes first.
    if (primary != suppressed) {
      primary.addSuppressed(suppressed);
    }
  }
}
