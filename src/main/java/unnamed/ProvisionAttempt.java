/*
 * Connector that asks the gateway for a blind-signed session at one address and returns the
 * response's meta part, or its default instance when that part is absent. Nonce and headers are
 * passed as null. Any RpcException is reported as a session failure before it is rethrown.
 */
package unnamed;

import android.net.Network;
import android.net.Uri;

import java.net.InetAddress;

public final class ProvisionAttempt implements SessionConnector {
    final GatewayHost gateway;
    private final Uri uri;
    private final String clientId;
    private final String region;

    public ProvisionAttempt(GatewayHost gatewayHost, Uri uri, String str, String str2) {
        this.gateway = gatewayHost;
        this.uri = uri;
        this.clientId = str;
        this.region = str2;
    }

    @Override
    public final Object connect(Network network, InetAddress inetAddress, int i, Integer num) throws RpcException, java.io.InterruptedIOException {
        try {
            PayloadEnvelope payloadEnvelope = this.gateway.performBlindSignedSession(network, inetAddress, i, this.uri, this.clientId, null, null, this.region, null).meta;
            if (payloadEnvelope == null) {
                payloadEnvelope = PayloadEnvelope.DEFAULT_INSTANCE;
            }
            return payloadEnvelope;
        } catch (RpcException e) {
            this.gateway.reportSessionFailure(network, e, inetAddress.getHostName() + ":" + i, inetAddress.getHostAddress(), null);
            throw e;
        }
    }
}
