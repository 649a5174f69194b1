/*
 * Connector that starts a blind-signed session at one address with all of its stored parameters
 * and the caller's Integer. It hands the session's batch, or the default TunnelStats when absent,
 * to the gateway through applySession before returning it. An RpcException is reported as a
 * session failure with the same Integer and then rethrown.
 */
package unnamed;

import android.net.Network;
import android.net.Uri;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

public final class SessionStartAttempt implements SessionConnector {
    final GatewayHost gateway;
    private final Uri uri;
    private final String clientId;
    private final String nonce;
    private final Map headers;
    private final String region;

    public SessionStartAttempt(GatewayHost gatewayHost, Uri uri, String str, String str2, Map map, String str3) {
        this.gateway = gatewayHost;
        this.uri = uri;
        this.clientId = str;
        this.nonce = str2;
        this.headers = map;
        this.region = str3;
    }

    @Override
    public final Object connect(Network network, InetAddress inetAddress, int i, Integer num) throws RpcException, java.io.InterruptedIOException {
        try {
            GatewayHost gatewayHost = this.gateway;
            TunnelStats tunnelStats = gatewayHost.performBlindSignedSession(network, inetAddress, i, this.uri, this.clientId, this.nonce, this.headers, this.region, num).batch;
            if (tunnelStats == null) {
                tunnelStats = TunnelStats.DEFAULT_INSTANCE;
            }
            // applySession runs before the return, so the gateway already holds the session when
            // the caller receives it. An RpcException raised here is reported like any other.
            gatewayHost.applySession(network, tunnelStats, new InetSocketAddress(inetAddress, i));
            return tunnelStats;
        } catch (RpcException e) {
            this.gateway.reportSessionFailure(network, e, inetAddress.getHostName() + ":" + i, inetAddress.getHostAddress(), num);
            throw e;
        }
    }
}
