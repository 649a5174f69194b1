/*
 * Paces a UDP request and reply exchange with a doubling receive window. sendWithBackoff sends a
 * packet, opens a window the length of the current backoff, and then doubles the backoff up to a
 * cap. receiveResponse waits only for whatever time is left in that window. The two methods share
 * deadlineMs, so each receive must follow a successful send; before the first send the deadline is
 * -1, and a receive throws SocketTimeoutException at once. Once the backoff reaches the cap,
 * sendWithBackoff refuses to send, which ends the caller's retry loop.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

final class BackoffSocket {
    private final DatagramPacket receivePacket;
    private final long initialBackoffMs;
    private final long maxBackoffMs;
    final ConnectivityProbe2 probe;
    private long currentBackoffMs;
    private long deadlineMs;

    public BackoffSocket(ConnectivityProbe2 probe) {
        this.probe = probe;
        this.initialBackoffMs = ((Integer) LoopbackProbeFlags.initialBackoffMillis.get()).intValue();
        this.maxBackoffMs = ((Integer) LoopbackProbeFlags.maxBackoffMillis.get()).intValue();
        // One 1500-byte buffer is reused by every receive, so the packet returned by one call is
        // overwritten by the next.
        byte[] b = new byte[1500];
        this.receivePacket = new DatagramPacket(b, 1500);
        this.currentBackoffMs = this.initialBackoffMs;
        this.deadlineMs = -1;
    }

    public final DatagramPacket receiveResponse(DatagramSocket socket) throws IOException {
        int timeoutMillis = (int) (this.deadlineMs - SystemClock.elapsedRealtime());
        if (timeoutMillis <= 0) {
            throw new SocketTimeoutException("no valid packet received before timeout");
        }

        socket.setSoTimeout(timeoutMillis);
        socket.receive(this.receivePacket);
        return this.receivePacket;
    }

    public final boolean sendWithBackoff(DatagramSocket socket, DatagramPacket packet) throws IOException {
        // Thread.interrupted() clears the interrupt flag, so the interruption survives only as the
        // recorded cause, which pingFlash checks later.
        if (Thread.interrupted()) {
            this.probe.failures.add(LoopbackProbeCause.THREAD_INTERRUPTED);
            return false;
        }

        // Example with initial 500 and max 3000: the windows are 500, 1000 and 2000, the backoff
        // is then capped at 3000, and the next call returns false. The capped value itself is
        // never used as a window.
        if (this.currentBackoffMs < this.maxBackoffMs) {
            long now = SystemClock.elapsedRealtime();
            this.deadlineMs = now + this.currentBackoffMs;
            this.currentBackoffMs += this.currentBackoffMs;
            if (this.currentBackoffMs > this.maxBackoffMs) {
                this.currentBackoffMs = this.maxBackoffMs;
            }

            socket.send(packet);
            return true;
        }

        return false;
    }
}
