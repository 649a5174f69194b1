package unnamed;

/**
 * A helper exception class to represent that vpn is not established correctly.
 */
public class VpnEstablishException extends Exception {
  /** Creates an exception with a custom error message. */
  public VpnEstablishException(String error) {
    super(error);
  }

  /** Creates an exception with a fixed error message and an inner cause. */
  public VpnEstablishException(Throwable cause, byte[] payload) {
    // The payload is not used; only the cause is kept with the fixed message.
    super("Exception while establishing VPN.", cause);
  }

  /** Creates an exception with an inner cause. */
  public VpnEstablishException(Throwable cause) {
    super(cause);
  }
}
