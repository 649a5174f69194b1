/*
 * Reacts to a flag change: true asks the context to start if enabled, and false stops a running
 * Wormhole, passing 4; a null or non-Boolean value throws at the cast.
 */
package unnamed;

/** Follows the Wormhole feature flag: on starts Wormhole when enabled, off stops it. */
public final class WormholeStateHandler extends ConditionalStateHandler {
  @Override
  public void handleEnabled(VcnContext state, Object enabled) {
    if ((Boolean) enabled) {
      state.startVcnIfEnabled();
    } else if (state.isWormholeRunning()) {
      VcnController.stopWormhole(state, 4);
    }
  }
}
