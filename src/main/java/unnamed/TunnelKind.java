/*
 * Tunnel kinds a TunnelStartRequest carries as its optional mode.
 */
package unnamed;

public enum TunnelKind {
  VPN,

  WORMHOLE
}
