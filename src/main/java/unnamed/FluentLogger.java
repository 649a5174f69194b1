/*
 * Derives a short log tag from the logger's name when the logger is created. Each at-level call
 * hands a LogEntryBuilder this logger and a java.util.logging level. isLoggable and write are
 * package-level so the entry builder can use them, and both map the level to an android.util.Log
 * priority.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

/**
 * Fluent logger for one class or tag: {@code logger.atInfo().withInjectedLogSite(..).log(fmt, args)}
 * writes one line to android.util.Log under the tag taken from the name the logger was made with.
 */
public final class FluentLogger {
  /** Android rejects tags longer than this on older releases. */
  private static final int MAX_TAG_LENGTH = 23;

  /** The name given at creation: a slash-separated class path or a plain tag. */
  public final String name;
  /**
   * The name cut down to its last path segment and to at most 23 characters.
   */
  public final String tag;

  private FluentLogger(String name) {
    this.name = name;
    this.tag = tagOf(name);
  }

  /** Returns a logger for a class given by its slash-separated path, or for a plain tag. */
  public static FluentLogger forName(String name) {
    return new FluentLogger(name);
  }

  /** Returns a logger named after the class whose static initializer or method calls this. */
  public static FluentLogger forEnclosingClass() {
    StackTraceElement[] stack = new Throwable().getStackTrace();
    // Index 0 is this method itself, so index 1 is its caller. Dots become slashes so that tagOf
    // drops the package the same way it does for a slash path.
    String caller = stack.length > 1 ? stack[1].getClassName() : FluentLogger.class.getName();
    return new FluentLogger(caller.replace('.', '/'));
  }

  public LogEntryBuilder atSevere() {
    return new LogEntryBuilder(this, Level.SEVERE);
  }

  public LogEntryBuilder atWarning() {
    return new LogEntryBuilder(this, Level.WARNING);
  }

  public LogEntryBuilder atInfo() {
    return new LogEntryBuilder(this, Level.INFO);
  }

  public LogEntryBuilder atFine() {
    return new LogEntryBuilder(this, Level.FINE);
  }

  /** Maps a java.util.logging level to the android.util.Log priority it is written at. */
  static int priorityOf(Level level) {
    // Example: CONFIG (700) is below INFO (800) but not below FINE (500), so it prints at DEBUG;
    // FINER (400) prints at VERBOSE.
    int value = level.intValue();
    if (value >= Level.SEVERE.intValue()) {
      return Log.ERROR;
    }
    if (value >= Level.WARNING.intValue()) {
      return Log.WARN;
    }
    if (value >= Level.INFO.intValue()) {
      return Log.INFO;
    }
    if (value >= Level.FINE.intValue()) {
      return Log.DEBUG;
    }
    return Log.VERBOSE;
  }

  /** Whether a statement at this level would be written; INFO and above always are. */
  boolean isLoggable(Level level) {
    int priority = priorityOf(level);
    // Statements below INFO depend on the tag's loggable setting, which is off for DEBUG and
    // VERBOSE unless it has been raised.
    return priority >= Log.INFO || Log.isLoggable(tag, priority);
  }

  /** Writes one finished statement; a logging failure never reaches the caller. */
  void write(Level level, String message, Throwable thrown) {
    try {
      // A thrown exception's stack trace follows the message on a new line in the same log entry.
      String text = thrown == null ? message : message + '\n' + Log.getStackTraceString(thrown);
      Log.println(priorityOf(level), tag, text);
    } catch (RuntimeException e) {
      // Logging must not fail the caller.
    }
  }

  private static String tagOf(String name) {
    // Keeps the part after the last slash; a name with no slash is kept whole, and null gives an
    // empty tag.
    String tag = name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
    if (tag.length() > MAX_TAG_LENGTH) {
      // Example: "SomeVeryLongOuterClass$InnerHelperName" is 38 characters, so it is cut after the
      // '$' to "InnerHelperName". With no dot or dollar, cut is -1 and the whole text stays.
      int cut = Math.max(tag.lastIndexOf('.'), tag.lastIndexOf('$'));
      tag = tag.substring(cut + 1);
    }
    // Whatever is still longer than 23 characters keeps only its first 23.
    return tag.substring(0, Math.min(tag.length(), MAX_TAG_LENGTH));
  }
}
