/*
 * Pairs a message handler with a signals store as an event dispatcher, holding both and nothing
 * more.
 */
package unnamed;

public final class ConnectionHandler implements EventDispatcher {
  public final VpnMessageHandler updater;
  public final DataPlaneSignals store;

  public ConnectionHandler(VpnMessageHandler tunnel, DataPlaneSignals signalListener) {
    this.updater = tunnel;
    this.store = signalListener;
  }
}
