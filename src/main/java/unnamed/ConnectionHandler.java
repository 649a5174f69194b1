package unnamed;

/**
 * Pairs a tunnel with the shared signal listener.
 */
public final class ConnectionHandler implements EventDispatcher {
  public final Tunnel sink;
  public final SignalListener signals;

  public ConnectionHandler(Tunnel tunnel, SignalListener signalListener) {
    this.sink = tunnel;
    this.signals = signalListener;
  }
}
