/*
 * One connection attempt to a gateway address on a given network.
 */
package unnamed;

import android.net.Network;

import java.net.InetAddress;

interface SessionConnector {
    Object connect(Network network, InetAddress inetAddress, int i, Integer num)
            throws RpcException, java.io.InterruptedIOException;
}
