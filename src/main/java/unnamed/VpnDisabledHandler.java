/*
 * A single override of ConditionalStateHandler that reads the flag and the running bit off the
 * state it is given.
 */
package unnamed;

/**
 * Follows the VPN-disabled handling flag: when it turns on while the Bridge VPN is not running,
 * Wormhole is started if it is enabled; turning it off changes nothing.
 */
public final class VpnDisabledHandler extends ConditionalStateHandler {
  @Override
  public void handleEnabled(VcnContext state, Object enabled) {
    // The cast unboxes the value, so enabled must be a non-null Boolean.
    if ((Boolean) enabled && !state.running) {
      state.startVcnIfEnabled();
    }
  }
}
