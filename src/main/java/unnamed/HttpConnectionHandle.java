package unnamed;

import java.net.HttpURLConnection;

/** Disconnects the HTTP connection of a {@link ConnectivityProbe} when closed. */
public final class HttpConnectionHandle implements AutoCloseable {
  /**
   * Assumes the probe's connection is an HttpURLConnection; any other type throws
   * ClassCastException on close.
   */
  final ConnectivityProbe probe;

  public HttpConnectionHandle(ConnectivityProbe probe){
    this.probe = probe;
  }

  @Override
  public void close() {
    ((HttpURLConnection) probe.connection).disconnect();
  }

}
