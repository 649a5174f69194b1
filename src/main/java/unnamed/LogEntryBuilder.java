/*
 * A fluent builder whose setters store the cause, stack size and log site and return this. log
 * ends the chain: it checks the logger's level, formats with LogDelegate.format and passes the
 * text and throwable to FluentLogger.write.
 */
package unnamed;

import java.util.logging.Level;

/**
 * One log statement being built by a {@link FluentLogger}: level, cause, stack trace and log site are
 * collected, and {@link #log} formats the message printf-style and writes it.
 */
public final class LogEntryBuilder {
  private final FluentLogger logger;
  private final Level level;
  private Throwable cause;
  private StackSize stackSize;
  private LogSite logSite;

  LogEntryBuilder(FluentLogger logger, Level level) {
    this.logger = logger;
    this.level = level;
  }

  public LogEntryBuilder withCause(Throwable cause) {
    this.cause = cause;
    return this;
  }

  /** Appends the stack of the logging call, cut to the given size, to the written line. */
  public LogEntryBuilder withStackTrace(StackSize size) {
    this.stackSize = size;
    return this;
  }

  public LogEntryBuilder withInjectedLogSite(
      String internalClassName, String methodName, int encodedLineNumber, String sourceFileName) {
    return withInjectedLogSite(
        LogSites.injectedLogSite(internalClassName, methodName, encodedLineNumber, sourceFileName));
  }

  public LogEntryBuilder withInjectedLogSite(LogSite logSite) {
    // Only the first site is kept; later calls change nothing.
    if (this.logSite == null) {
      this.logSite = logSite;
    }
    return this;
  }

  /**
   * Writes the statement. With arguments the message is a printf-style format; without, it is
   * written as it is.
   */
  public void log(String message, Object... args) {
    try {
      // Nothing is formatted when the level is not loggable.
      if (!logger.isLoggable(level)) {
        return;
      }
      String text = LogDelegate.format(message, args);
      if (logSite != null) {
        text = logSite.methodName + ':' + logSite.lineNumber + ' ' + text;
      }
      Throwable thrown = cause;
      if (stackSize != null) {
        // With a stack size set, the throwable written is the one callerStack builds from the
        // cause.
        thrown = stackSize.callerStack(cause);
      }
      logger.write(level, text, thrown);
    } catch (RuntimeException e) {
      // Logging must not fail the caller.
    }
  }
}
