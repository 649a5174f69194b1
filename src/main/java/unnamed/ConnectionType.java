/*
 * Two connection kinds, with no fields or behavior.
 */
package unnamed;

public enum ConnectionType {
    BRIDGE,
    WORMHOLE;

}
