/*
 * An empty abstract base that concrete logging backends extend; it declares no behaviour of its
 * own.
 */
package unnamed;

/**
 * A logging platform: the backend the fluent logger writes through. The implementations are
 * found at run time by trying each in turn (see GcsBridgeTroubleshooter.newLoggingPlatform).
 */
public abstract class LoggingPlatform {
  protected LoggingPlatform() {}
}
