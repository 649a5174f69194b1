/*
 * Wraps one downlink check for LoopProbeTask so TimedCall can time it, handing the send socket,
 * receive socket and target to checkLinkDirection under the label Downlink.
 */
package unnamed;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public final class DownlinkProbeTask implements IoCallable {
    public final DatagramSocket sendSocket;
    public final DatagramSocket recvSocket;
    public final InetSocketAddress target;
    public final ConnectivityProbe2 probeState;

    public DownlinkProbeTask(ConnectivityProbe2 state, DatagramSocket socket, DatagramSocket datagramSocket, InetSocketAddress inetSocketAddress) {
        this.probeState = state;
        this.sendSocket = socket;
        this.recvSocket = datagramSocket;
        this.target = inetSocketAddress;
    }

    @Override // unnamed.IoCallable
    public final Object call() {
        InetSocketAddress inetSocketAddress = this.target;
        // Without a leased address there is nothing to test, and the null goes on as the downlink
        // address for the uplink check.
        if (inetSocketAddress == null) {
            return null;
        }
        DatagramSocket datagramSocket = this.recvSocket;
        DatagramSocket datagramSocket2 = this.sendSocket;
        return this.probeState.checkLinkDirection("Downlink", datagramSocket2, datagramSocket, inetSocketAddress);
    }
}
