/*
 * Unchecked exception whose message names the reason, e.g. "VPN bypass settings unavailable:
 * TIMED_OUT"; callers can switch on the reason field.
 */
package unnamed;

/**
 * The error a VPN bypass call ends with; it carries the reason the settings could not be read.
 */
public final class FailureWrapper extends RuntimeException {
  public final FailureReason reason;

  public FailureWrapper(FailureReason reason) {
    super("VPN bypass settings unavailable: " + reason);
    this.reason = reason;
  }
}
