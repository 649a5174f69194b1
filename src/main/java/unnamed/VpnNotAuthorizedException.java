package unnamed;

/**
 * A helper exception class to represent that vpn is not authorized during vpn
 * establishment.
 */
public final class VpnNotAuthorizedException extends Exception {
  public VpnNotAuthorizedException() {
    // Thrown when the VPN service has not been prepared.
    super("Vpn is not authorized. Did you forget to call VpnService#prepare?");
  }
}
