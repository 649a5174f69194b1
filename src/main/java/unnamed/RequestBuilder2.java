package unnamed;

public final class RequestBuilder2 {

  public final TunnelStartRequest build() {
    // A zero or negative runtime is rejected before any other check runs.
    if (maxRuntimeMillis <= 0) {
      throw new IllegalStateException("maxRuntimeMillis <= 0");
    }
    // Exactly one of rat and virtualNetworkType must be set; having both or neither throws.
    if ((rat != null && virtualNetworkType != null) || (rat == null && virtualNetworkType == null)) {
      throw new IllegalStateException("Either RAT or VirtualNetworkType should be set");
    }
    return new TunnelStartRequest(this);
  }

  public int maxRuntimeMillis;
  public Object rat;
  public Object highPriority;
  public Object scheduler;
  public Object config;
  public Object metricsStore;
  public Object virtualNetworkType;
  /** For a diagnostics request: the context, the network, the host and the result callback. */
  public Object context;
  public Object network;
  public Object latencyHost;
  public Object callback;

  /** For a tunnel session's monitors: the disconnect info, the TUN interface and the signals. */
  public Object extraC;
  public Object extraD;
  public Object extraE;
  /** The monitors' shared parts ({@link MonitorComponents}), made from the fields above when unset. */
  public Object build;
}
