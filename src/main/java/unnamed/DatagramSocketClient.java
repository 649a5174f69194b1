/*
 * Resolves a STUN server host into one InetAddress for a given DatagramSocket and, when a Network
 * is supplied, binds the socket to that network. Resolution goes through the Network when one is
 * given, otherwise through InetAddress. A preferred IP version of 4 or 6 selects the first
 * non-loopback address of that family, and any other value, or no match, falls back to the
 * resolver's default single lookup. Resolution failures surface as IOException from the
 * constructor.
 */
package unnamed;

import android.net.Network;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public final class DatagramSocketClient extends PingClient {
    private static final FluentLogger logger = FluentLogger.forName(FlagLoader.logTag);
    public final InetAddress address;
    public final int port;
    public final DatagramSocket socket;

    /**
     * All work happens here: the address is chosen, the socket is bound, and the final address
     * field is set last.
     */
    public DatagramSocketClient(DatagramSocket datagramSocket, String host, int port, Network network, int preferredIpVersion) throws IOException {
        this.port = port;
        this.socket = datagramSocket;
        InetAddress address = null;
        // Example: with preference 6 and results [IPv4, IPv6], the IPv4 entry is passed over and
        // the IPv6 one taken. With preference 0 this block is skipped entirely.
        if (preferredIpVersion == 4 || preferredIpVersion == 6) {
            InetAddress[] allByName = network == null ? InetAddress.getAllByName(host) : network.getAllByName(host);
            if (allByName != null) {
                int length = allByName.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    InetAddress inetAddress = allByName[index];
                    // Null and loopback entries are skipped regardless of family.
                    if (inetAddress != null && !inetAddress.isLoopbackAddress()) {
                        switch (preferredIpVersion) {
                            case 4:
                                if (inetAddress instanceof Inet4Address) {
                                    logger.atFine().withInjectedLogSite("com/google/android/ims/ads/stunping/DatagramSocketClient", "getInetAddress", 63, "DatagramSocketClient.java").log("Return IPv4 address for UDP");
                                    address = inetAddress;
                                }
                                break;
                            case 6:
                                if (inetAddress instanceof Inet6Address) {
                                    logger.atFine().withInjectedLogSite("com/google/android/ims/ads/stunping/DatagramSocketClient", "getInetAddress", 69, "DatagramSocketClient.java").log("Return IPv6 address for UDP");
                                    address = inetAddress;
                                }
                                break;
                            default:
                                logger.atSevere().withInjectedLogSite("com/google/android/ims/ads/stunping/DatagramSocketClient", "getInetAddress", 74, "DatagramSocketClient.java").log("Unknown preferred IP version: %d", preferredIpVersion);
                                break;
                        }
                        // Stops at the first match, so the resolver's ordering decides among
                        // several addresses of the preferred family.
                        if (address != null) {
                            break;
                        }
                    }
                    index++;
                }
            }
        }
        // Reached when no preference was given or no address of the preferred family was found.
        // getByName then picks whichever address the resolver returns first.
        if (address == null) {
            logger.atFine().withInjectedLogSite("com/google/android/ims/ads/stunping/DatagramSocketClient", "getInetAddress", 81, "DatagramSocketClient.java").log("Use default IP version for UDP");
            if (network == null) {
                address = InetAddress.getByName(host);
            } else {
                address = network.getByName(host);
            }
        }
        if (network != null) {
            logger.atInfo().withInjectedLogSite("com/google/android/ims/ads/stunping/DatagramSocketClient", "bindNetwork", 95, "DatagramSocketClient.java").log("Bind the socket to network: %s", network);
            // Binding ties the socket's traffic to this network. Resolving through the same
            // network above keeps the address and the route consistent.
            network.bindSocket(datagramSocket);
        }
        this.address = address;
    }
}
