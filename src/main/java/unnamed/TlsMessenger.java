/*
 * A singleton created the first time it is needed. Its exchange does one round trip on a socket
 * the caller supplies: the request frame is written in full, then the reply frame is read.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.Socket;

/** Sends a framed request message to the gateway over a TLS socket and reads its framed reply. */
public final class TlsMessenger {

  private static volatile TlsMessenger instance;

  private TlsMessenger() {}

  public static TlsMessenger getInstance() {
    // Double-checked locking on the volatile field gives every caller the same instance.
    if (instance == null) {
      synchronized (TlsMessenger.class) {
        if (instance == null) {
          instance = new TlsMessenger();
        }
      }
    }
    return instance;
  }

  /**
   * Writes the request as one length-prefixed frame, then blocks for the length-prefixed response
   * frame on the same socket and parses it.
   */
  public final ClientHello exchange(Socket socket, TunnelState request)
      throws RpcException, InterruptedIOException {
    // The write finishes before the blocking read starts, so the response is read only after the
    // whole request has been sent.
    TlsMessageTransport.writeTlsRequest(socket, request);
    return TlsMessageTransport.readTlsResponse(socket);
  }
}
