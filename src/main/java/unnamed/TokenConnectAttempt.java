/*
 * Connects to one gateway address by trying each stored token in turn over a fresh TLS socket
 * until one yields a usable response. Mode 0 treats the tokens as SignedPayloads and sends a
 * Wormhole request, returning the response's meta part. Any other mode treats them as AccessTokens
 * and sends a bridge request, handing the session stats to the gateway through applySession before
 * returning them. Each token's failure is reported and its result code kept; when every token
 * fails, the last code is thrown, and an empty list throws GARFUNKEL_SESSION_NOT_ESTABLISHED.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;
import android.text.TextUtils;

import j$.util.Optional;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class TokenConnectAttempt implements SessionConnector {
    /**
     * 0 selects the Wormhole path; every other value selects the bridge path.
     */
    private final int mode;
    final GatewayHost gateway;
    private final List tokens;

    public TokenConnectAttempt(GatewayHost gatewayHost, List list, int i) {
        this.mode = i;
        this.gateway = gatewayHost;
        this.tokens = list;
    }

    @Override
    public final Object connect(Network network, InetAddress inetAddress, int i, Integer num) throws RpcException, java.io.InterruptedIOException {
        switch (this.mode) {
            case 0: {
                List list = this.tokens;
                ResultCode resultCode = ResultCode.GARFUNKEL_SESSION_NOT_ESTABLISHED;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SignedPayload signedPayload = (SignedPayload) it.next();
                    Object[] objArr = new Object[2];
                    String tokenType;
                    // Status numbers 2 to 5 log as UNKNOWN, ACCESS, WFA and WORMHOLE; any other
                    // number logs as UNRECOGNIZED.
                    switch (EnumConverters.statusFromNumber(signedPayload.status)) {
                        case 2:
                            tokenType = "UNKNOWN";
                            break;
                        case 3:
                            tokenType = "ACCESS";
                            break;
                        case 4:
                            tokenType = "WFA";
                            break;
                        case 5:
                            tokenType = "WORMHOLE";
                            break;
                        default:
                            tokenType = "UNRECOGNIZED";
                            break;
                    }
                    objArr[0] = tokenType;
                    // Only the size of the token is logged, never its bytes.
                    objArr[1] = Integer.valueOf(signedPayload.payload.toByteArray().length);
                    GcsLog.logWarning(" ... using token type '%s', info of %d bytes", objArr);
                    // Only RpcException is caught per token. InterruptedIOException and unchecked
                    // exceptions leave the loop at once, without trying the remaining tokens.
                    try {
                        GatewayHost gatewayHost = this.gateway;
                        gatewayHost.logLinkAddresses(network);
                        InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, i);
                        GcsLog.logWarning("Connecting to %s via SSL", inetSocketAddress);
                        MessageBuilder o = TunnelState.DEFAULT_INSTANCE.createBuilder();
                        ClientSettings wormholeRequest = gatewayHost.buildWormholeRequest(signedPayload, Optional.empty());
                        if (!o.instance.isMutable()) {
                            o.copyOnWrite();
                        }
                        TunnelState launchpad = (TunnelState) o.instance;
                        wormholeRequest.getClass();
                        launchpad.limits = wormholeRequest;
                        // Bit 0x20 marks limits as present in the request.
                        launchpad.bitField0 |= 0x20;
                        TunnelState tlsRequest = (TunnelState) o.build();
                        // A new socket is opened for each token and trusts the gateway's root CAs;
                        // the finally block closes it on every exit path.
                        SSLSocket createSocket = SSLSocketUtil.createSocket(network, SSLSocketUtil.createSocketFactory(gatewayHost.rootCas, SystemUserUtil.isVnmEnabled()));
                        try {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            SSLSocketUtil.connect(createSocket, inetSocketAddress);
                            // elapsed covers the TCP connect only, not the TLS handshake or the
                            // exchange.
                            long elapsed = SystemClock.uptimeMillis() - uptimeMillis;
                            SSLSocketUtil.performTlsHandshake(createSocket, inetSocketAddress, gatewayHost.rootCas);
                            ClientHello exchange = TlsMessageTransport.getInstance().exchange(createSocket, tlsRequest);
                            String backendHostName = SSLSocketUtil.getBackendHostName(createSocket.getSession());
                            // The session start is reported only when the TLS session yields a
                            // backend host name; in this mode the Integer is passed as null.
                            if (!TextUtils.isEmpty(backendHostName)) {
                                InMemoryLogs.logWithTag("GatewayHost", "Starting Wormhole session on '%s'", backendHostName);
                                gatewayHost.reportSessionStart(network, elapsed, inetSocketAddress, backendHostName, null);
                            }
                            if (!exchange.clientId.isEmpty()) {
                                InMemoryLogs.logWithTag("GatewayHost", "client IP seen by server: %s", exchange.clientId);
                            }
                            int i2 = exchange.bitField0;
                            // Bit 1 marks a server error. The TLS error is reported and the
                            // header's label goes into the message; the catch below then records
                            // this token as failed and moves on to the next one.
                            if ((i2 & 1) != 0) {
                                gatewayHost.reportTlsError(inetAddress, null);
                                ResultCode resultCode2 = ResultCode.TLS_RESPONSE_HAS_ERROR;
                                ResponseHeader labeledValue = exchange.header;
                                if (labeledValue == null) {
                                    labeledValue = ResponseHeader.DEFAULT_INSTANCE;
                                }
                                throw new RpcException(resultCode2, StringUtils.prefixWith(labeledValue.label, "Error from server: "));
                            }
                            // Bit 0x40 must be set for the reply to count. Without it the attempt
                            // fails even though the server reported no error.
                            if ((i2 & 0x40) == 0) {
                                ResultCode resultCode3 = ResultCode.TLS_RESPONSE_HAS_ERROR;
                                throw new RpcException(resultCode3, "No ProvisionIkeResponse in TLSResponse");
                            }
                            PayloadEnvelope payloadEnvelope = exchange.meta;
                            if (payloadEnvelope == null) {
                                payloadEnvelope = PayloadEnvelope.DEFAULT_INSTANCE;
                            }
                            return payloadEnvelope;
                        } finally {
                            SSLSocketUtil.closeQuietly(createSocket);
                        }
                    } catch (RpcException e) {
                        this.gateway.reportSessionFailure(network, e, inetAddress.getHostName() + ":" + i, inetAddress.getHostAddress(), num);
                        // Only the last token's result code survives. If token A fails with
                        // TLS_RESPONSE_HAS_ERROR and token B with another code, the final
                        // exception carries B's code.
                        resultCode = e.resultCode;
                    }
                }
                throw new RpcException(resultCode, "Failed to connect to " + inetAddress.getHostName() + ":" + i + " after trying all tokens");
            }
            default: {
                List list2 = this.tokens;
                ResultCode resultCode4 = ResultCode.GARFUNKEL_SESSION_NOT_ESTABLISHED;
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    // toSignedPayload may return null. The token is then still tried, with an
                    // empty Optional in the bridge request and no size logged.
                    SignedPayload signedPayload2 = AccessToken.toSignedPayload((AccessToken) it2.next());
                    if (signedPayload2 != null) {
                        // Only the size of the signature is logged, never its bytes.
                        GcsLog.logWarning(" ... using token signed with %d bytes", Integer.valueOf(signedPayload2.digest.toByteArray().length));
                    }
                    try {
                        GatewayHost gatewayHost2 = this.gateway;
                        gatewayHost2.logLinkAddresses(network);
                        InetSocketAddress inetSocketAddress2 = new InetSocketAddress(inetAddress, i);
                        GcsLog.logWarning("Connecting to %s via SSL", inetSocketAddress2);
                        TunnelConfig buildBridgeRequest = gatewayHost2.buildBridgeRequest(Optional.ofNullable(signedPayload2), Optional.empty());
                        MessageBuilder o = TunnelState.DEFAULT_INSTANCE.createBuilder();
                        if (!o.instance.isMutable()) {
                            o.copyOnWrite();
                        }
                        TunnelState launchpad = (TunnelState) o.instance;
                        buildBridgeRequest.getClass();
                        launchpad.config = buildBridgeRequest;
                        // Bit 1 marks config as present in the request.
                        launchpad.bitField0 |= 1;
                        TunnelState tlsRequest2 = (TunnelState) o.build();
                        SSLSocket createSocket2 = SSLSocketUtil.createSocket(network, SSLSocketUtil.createSocketFactory(gatewayHost2.rootCas, SystemUserUtil.isVnmEnabled()));
                        try {
                            long uptimeMillis2 = SystemClock.uptimeMillis();
                            SSLSocketUtil.connect(createSocket2, inetSocketAddress2);
                            long elapsed2 = SystemClock.uptimeMillis() - uptimeMillis2;
                            SSLSocketUtil.performTlsHandshake(createSocket2, inetSocketAddress2, gatewayHost2.rootCas);
                            ClientHello exchange2 = TlsMessageTransport.getInstance().exchange(createSocket2, tlsRequest2);
                            String backendHostName2 = SSLSocketUtil.getBackendHostName(createSocket2.getSession());
                            if (!TextUtils.isEmpty(backendHostName2)) {
                                InMemoryLogs.logWithTag("GatewayHost", "Starting session on %s", backendHostName2);
                                InMemoryLogs.logWithTag("GatewayHost", "Control plane identified as '%s'", backendHostName2);
                                // Unlike mode 0, the caller's Integer is passed to the start
                                // report here, and also to the TLS error report below.
                                gatewayHost2.reportSessionStart(network, elapsed2, inetSocketAddress2, backendHostName2, num);
                            }
                            if (!exchange2.clientId.isEmpty()) {
                                InMemoryLogs.logWithTag("GatewayHost", "client IP seen by server: %s", exchange2.clientId);
                            }
                            int i4 = exchange2.bitField0;
                            if ((i4 & 1) != 0) {
                                gatewayHost2.reportTlsError(inetAddress, num);
                                ResultCode resultCode5 = ResultCode.TLS_RESPONSE_HAS_ERROR;
                                ResponseHeader labeledValue2 = exchange2.header;
                                if (labeledValue2 == null) {
                                    labeledValue2 = ResponseHeader.DEFAULT_INSTANCE;
                                }
                                throw new RpcException(resultCode5, StringUtils.prefixWith(labeledValue2.label, "Error from server: "));
                            }
                            // Bit 2 must be set for a session start reply. Its batch, or the
                            // default TunnelStats, is then applied to the gateway before the
                            // return.
                            if ((i4 & 2) == 0) {
                                ResultCode resultCode6 = ResultCode.TLS_RESPONSE_HAS_ERROR;
                                throw new RpcException(resultCode6, "No SessionStartResponse in TLSResponse");
                            }
                            TunnelStats tunnelStats2 = exchange2.batch;
                            if (tunnelStats2 == null) {
                                tunnelStats2 = TunnelStats.DEFAULT_INSTANCE;
                            }
                            // applySession runs before the finally block closes the socket.
                            gatewayHost2.applySession(network, tunnelStats2, inetSocketAddress2);
                            return tunnelStats2;
                        } finally {
                            SSLSocketUtil.closeQuietly(createSocket2);
                        }
                    } catch (RpcException e2) {
                        this.gateway.reportSessionFailure(network, e2, inetAddress.getHostName() + ":" + i, inetAddress.getHostAddress(), num);
                        resultCode4 = e2.resultCode;
                    }
                }
                // Same final failure as in mode 0, carrying the last token's result code.
                throw new RpcException(resultCode4, "Failed to connect to " + inetAddress.getHostName() + ":" + i + " after trying all tokens");
            }
        }
    }
}
