/*
 * A logging platform with no behaviour of its own beyond its superclass.
 */
package unnamed;

/** The logging platform of an Android process, tried first. */
public final class AndroidLoggingPlatform extends LoggingPlatform {
  public AndroidLoggingPlatform() {}
}
