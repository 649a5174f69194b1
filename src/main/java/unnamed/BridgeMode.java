/*
 * Two plain constants carrying no data of their own.
 */
package unnamed;

/**
 * The gateway service a tunnel is set up for: the Bridge VPN or the Wormhole carrier tunnel; each
 * has its own server-info and auth paths.
 */
public enum BridgeMode {
  BRIDGE,
  WORMHOLE
}
