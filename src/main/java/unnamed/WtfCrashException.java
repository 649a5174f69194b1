/*
 * Unchecked exception that carries a fixed message and no cause.
 */
package unnamed;

/** Thrown where a "what a terrible failure" condition must crash the app, as a flag asks. */
public final class WtfCrashException extends RuntimeException {
  public WtfCrashException() {
    super("Crashing on a what-a-terrible-failure condition, as the carrier flag asks");
  }
}
