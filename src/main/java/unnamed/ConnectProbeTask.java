/*
 * Opens a TCP connection to one address over the request's network within a timeout in
 * milliseconds, then closes it; FailOpenCheck times this as the connect step of its latency probe.
 * Any failure propagates only after the socket is closed.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class ConnectProbeTask implements IoRunnable {
    public final TunnelStartRequest config;
    public final InetSocketAddress address;
    public final int timeoutMs;

    public ConnectProbeTask(TunnelStartRequest config, InetSocketAddress address, int timeoutMs) {
        this.config = config;
        this.address = address;
        this.timeoutMs = timeoutMs;
    }

    @Override // unnamed.IoRunnable
    public final void run() throws IOException {
        Socket socket = new Socket();
        InetSocketAddress inetSocketAddress = this.address;
        TunnelStartRequest request = this.config;
        int timeout = this.timeoutMs;
        try {
            request.network.bindSocket(socket);
            socket.connect(inetSocketAddress, timeout);
            if (!socket.isConnected()) {
                // A connect that returns without a connected socket is still reported as a
                // failure.
                throw new IOException();
            }
        } catch (Throwable error) {
            try {
                socket.close();
            } catch (Throwable closeError) {
                // The close failure is attached to the first error, so the connect failure stays
                // the one thrown.
                StringUtils.addSuppressed(error, closeError);
            }
            throw error;
        }
        socket.close();
    }
}
