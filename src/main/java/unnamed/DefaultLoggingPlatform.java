/*
 * A logging platform that adds nothing to LoggingPlatform beyond a public no-argument constructor.
 */
package unnamed;

/** The last logging platform tried, used when no other one can be made. */
public final class DefaultLoggingPlatform extends LoggingPlatform {
  public DefaultLoggingPlatform() {}
}
