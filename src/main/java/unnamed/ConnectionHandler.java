package unnamed;

/**
 * Pairs a tunnel with the shared signal listener.
 */
public final class ConnectionHandler implements EventDispatcher {
  public final VpnMessageHandler sink;
  public final SignalListener signals;

  public ConnectionHandler(VpnMessageHandler tunnel, SignalListener signalListener) {
    this.sink = tunnel;
    this.signals = signalListener;
  }
}
