/*
 * Runs tunnel setup on a background thread and yields one Remedy. That remedy is a FailureResult,
 * a NetworkValidationAction, or a TunnelEstablisher carrying the new BridgeSession. The checks run
 * in order: VPN consent, network access, protocol 57, account and OAuth token, optional parameter
 * signing, then a gateway connection chosen by the URL fragment. The shared finished flag settles
 * the race: only the first party to set it delivers a result. If this task loses, the result is
 * dropped and any session it opened is closed with TUNNEL_START_TIMEOUT. Gateway outcomes are also
 * reported as ConfigRecord2 events.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.Network;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.VpnService;
import android.text.TextUtils;

import j$.util.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Responsible for running the setup flow on a background thread. */
public final class TunnelSetupTask implements Runnable {
    private final boolean useDualStack;
    private final String url;
    /**
     * Shared with the creator and set at most once; whoever sets it first owns delivering the
     * outcome.
     */
    private final AtomicBoolean finished;
    /**
     * Only the value 57 lets setup proceed.
     */
    private final int protocol;
    private final Network network;
    public final Context context;
    private final VpnMessageHandler tunnel;
    private final boolean useBridge;
    private final int sessionId;
    /**
     * The only mutable field; it is set once the BridgeSession is built and is read at the end to
     * close a session whose result came too late.
     */
    private BridgeSession session;

    public TunnelSetupTask(Network network, boolean useDualStack, Context context, int protocol, 
        String url, VpnMessageHandler tunnel, boolean useBridge, int sessionId, 
        AtomicBoolean finished) {
        this.network = network;
        this.useDualStack = useDualStack;
        this.context = context;
        this.protocol = protocol;
        this.url = url;
        this.tunnel = tunnel;
        this.useBridge = useBridge;
        this.sessionId = sessionId;
        this.finished = finished;
    }

    @Override
    public void run() {
        Remedy result;

        // VpnService.prepare returns a non-null Intent when VPN consent is not, or is no longer,
        // granted.
        if (null != VpnService.prepare(this.context)) {
            VnmManagerHolder.withInstance(new DispatchingConsumer(this, 6));
            result = new FailureResult(DisconnectReason.VPN_CONSENT_LOST);
        } else if (!BuildInfo2.hasNetworkAccess(this.context, this.network)) {
            GcsLog.logWarning("no network access");
            result = new FailureResult(DisconnectReason.NO_NETWORK_ACCESS);
        } else if (this.protocol != 57) {
            String protocolName;
            switch (this.protocol) {
                case 1:
                    protocolName = "UNRECOGNIZED";
                    break;
                case 2:
                    protocolName = "UNKNOWN_VPN_PROTOCOL";
                    break;
                case 3:
                    protocolName = "APERTURE_V1";
                    break;
                default:
                    protocolName = "null";
                    break;
            }
            if (this.protocol == 0) {
                throw new NullPointerException();
            }
            GcsLog.logTrace("Unsupported protocol: %s", protocolName);
            result = new FailureResult(DisconnectReason.UNSUPPORTED_DATA_PLANE_PROTOCOL);
        } else {
            setup: {
                String token;
                try {
                    // The token is fetched over the same network the tunnel will use.
                    Network authNetwork = this.network;
                    Account account = AccountUtil.getAccount(this.context);
                    if (account == null) {
                        throw new AccountUnavailableException();
                    }

                    GcsLog.logWarning("Attempting to get a token for %s.", account.name);
                    try {
                        var util = OAuthUtil.getInstance();
                        var appContext = this.context.getApplicationContext();

                        token = util.getTokenWithNetwork(appContext, account, authNetwork);
                    } catch (AuthTokenException tokenError) {
                        // The account name is redacted unless sensitive logging is enabled, and
                        // the failure is logged to both GcsLog and InMemoryLogs.
                        GcsLog.logErrorWithThrowable(tokenError,
                                "Failed to get auth token for account: %s using network:%s.",
                                LogRedactor.redact(account.name,
                                        (Boolean) ConnectivityFlags.enableSensitiveLogging.get()), authNetwork);
                        InMemoryLogs.logWithTag("InitTunnel",
                                "Failed to get auth token for account: %s using network:%s.",
                                LogRedactor.redact(account.name,
                                        (Boolean) ConnectivityFlags.enableSensitiveLogging.get()), authNetwork);
                        // The token error is rethrown with its cause so that both a null account
                        // and a token failure end as AUTH_FAILURE.
                        throw new AccountUnavailableException(tokenError);
                    }
                } catch (AccountUnavailableException authError) {
                    GcsLog.logErrorWithThrowable(authError, "Auth failed.");
                    result = new FailureResult(DisconnectReason.AUTH_FAILURE);
                    // Breaking out of the labeled block leaves result set and skips straight to
                    // the finished check.
                    break setup;
                } catch (IOException ioError) {
                    // IOExceptions go through createFailureResult, which rechecks network access.
                    result = this
                            .createFailureResult(this.network, ioError, DisconnectReason.IO_EXCEPTION);
                    break setup;
                }

                String signature = null;
                Map<String, String> headers = null;
                // With the flag off, headers and signature stay null and are passed to the request
                // as null.
                if ((Boolean) ConnectivityFlags.enableDroidguardStamp.get()) {
                    headers = ProtoUtil.buildParams(AccountUtil.getAccountName(this.context));
                    signature = ProtoUtil.signParams(this.context, headers, this.network);
                }

                Uri s = Uri.parse(this.url);

                try {
                    AuthRequest request = new AuthRequest();
                    request.context = this.context;
                    request.mode = BridgeMode.BRIDGE;
                    request.uri = s;
                    request.token = token;
                    request.droidguardBlob = signature;
                    request.extras = headers;
                    request.useBridge = this.useBridge;
                    // A gateway is built here only if the request has none, using the protocol
                    // code from the transport flag.
                    if (request.gateway == null) {
                        request.gateway = new GatewayHost((Context) request.context,
                                (BridgeMode) request.mode,
                                EnumNumbers.protocolCode((Integer) TransportFlags.connectionProtocol.get()),
                                request.uri, request.useBridge);
                    }
                    this.session = new BridgeSession(request);
                    GatewayHost client = this.session.gateway;
                    // The session's accountId, deviceId and extras are passed below as the token,
                    // signature and headers for authenticate and SessionStartAttempt.
                    String sessionToken = this.session.accountId;
                    String sessionSignature = this.session.deviceId;
                    Map sessionHeaders = this.session.extras;
                    BackgroundChecks.assertNotMainThread();
                    String fragment = client.uri.getFragment();
                    // A missing or empty fragment defaults to "discovery". Any fragment other than
                    // "direct" or "discovery" throws UnsupportedOperationException, which none of
                    // the catches below name.
                    if (TextUtils.isEmpty(fragment)) {
                        fragment = "discovery";
                    }
                    switch (fragment) {
                        case "direct": {
                            String host = client.uri.getHost();
                            int port = client.uri.getPort();
                            // Uri.getPort returns -1 when the URI has no port, so "host#direct"
                            // with no port uses the default port flag.
                            int connectPort = port <= 0 ? ((Integer) TransportFlags.defaultPort.get()).intValue() : port;
                            // The thread's traffic tag is saved, set to 16 for direct (15 for
                            // discovery), and restored in finally, so that later traffic on this
                            // thread is not counted under it.
                            int threadStatsTag = TrafficStats.getThreadStatsTag();
                            TrafficStats.setThreadStatsTag(16);
                            try {
                                List candidates = new ArrayList<>();
                                candidates.add(null);
                                client.session = (TunnelStats) client.connectToHost(this.network, host,
                                        connectPort, this.sessionId,
                                        new TokenConnectAttempt(client, candidates, 1), client.useAltAddresses);
                            } finally {
                                TrafficStats.setThreadStatsTag(threadStatsTag);
                            }
                            break;
                        }
                        case "discovery": {
                            int threadStatsTag = TrafficStats.getThreadStatsTag();
                            TrafficStats.setThreadStatsTag(15);
                            try {
                                Uri endpoint = client.uri;
                                TunnelStats stats;
                                // In bridge mode, discover supplies the host, port and publicKey
                                // for the session start. Otherwise authenticate returns
                                // candidates, and its title and code fill the same host and port
                                // positions of connect.
                                if (this.useBridge) {
                                    var bridge = client.discover(this.network, endpoint);
                                    String bridgeToken = bridge.publicKey;
                                    SessionStartAttempt callback = new SessionStartAttempt(client,
                                            endpoint, sessionToken, sessionSignature, sessionHeaders,
                                            bridgeToken);
                                    stats = (TunnelStats) client.connect(this.network, endpoint,
                                            bridge.hostName, bridge.port, this.sessionId, callback);
                                } else {
                                    var discovery = client.authenticate(this.network, endpoint,
                                            sessionToken, sessionSignature, sessionHeaders);
                                    var candidates = discovery.items;
                                    TokenConnectAttempt callback = new TokenConnectAttempt(client, candidates, 1);
                                    stats = (TunnelStats) client.connect(this.network, endpoint,
                                            discovery.title, discovery.code, this.sessionId, callback);
                                }
                                client.session = stats;
                            } finally {
                                TrafficStats.setThreadStatsTag(threadStatsTag);
                            }
                            break;
                        }
                        default:
                            throw new UnsupportedOperationException(
                                    "Unknown connection method: ".concat(String.valueOf(fragment)));
                    }
                    // The connection is copied onto the session and its start time is recorded.
                    // Success is reported before the TunnelEstablisher is built.
                    this.session.session = client.session;
                    Flags.markStarted();
                    this.session.startMillis = System.currentTimeMillis();
                    GcsLog.logDebug("Gateway session state set to true");
                    TunnelStats tunnelStats = this.session.session;
                    reportResult(this.context, ResultCode.RESULT_RPC_SUCCESS);
                    result = new TunnelEstablisher(this.network, this.useDualStack, this.session,
                            tunnelStats);
                } catch (VpnEstablishException setupError) {
                    result = this.createFailureResult(this.network, setupError,
                            DisconnectReason.SETUP_TUNNEL_EXCEPTION);
                } catch (java.io.InterruptedIOException interrupted) {
                    result = this.createFailureResult(this.network, interrupted, DisconnectReason.IO_EXCEPTION);
                } catch (RpcException rpcError) {
                    // The RPC code is reported first. Ordinals 46 to 50 map to specific reasons,
                    // so ordinal 47 becomes RESOURCE_EXHAUSTED; every other ordinal falls back to
                    // IO_EXCEPTION.
                    reportResult(this.context, rpcError.resultCode);
                    Optional<DisconnectReason> reason;
                    switch (rpcError.resultCode.ordinal()) {
                        case 46:
                            reason = Optional.of(DisconnectReason.UNSUPPORTED_COUNTRY);
                            break;
                        case 47:
                            reason = Optional.of(DisconnectReason.RESOURCE_EXHAUSTED);
                            break;
                        case 48:
                            reason = Optional.of(DisconnectReason.NCIS_NOT_ALLOWED);
                            break;
                        case 49:
                            reason = Optional.of(DisconnectReason.DROIDGUARD_FAILURE);
                            break;
                        case 50:
                            reason = Optional.of(DisconnectReason.HTTP_FORBIDDEN);
                            break;
                        default:
                            reason = Optional.empty();
                            break;
                    }
                    result = this.createFailureResult(this.network, rpcError,
                            reason.orElse(DisconnectReason.IO_EXCEPTION));
                }
            }
        }

        // If a timeout has already set the flag, the result is discarded, and a session opened
        // here is closed instead of being leaked.
        if (this.finished.compareAndSet(false, true)) {
            this.tunnel.sendCommand(result);
        } else if (this.session != null) {
            this.session.closeSession(this.sessionId, DisconnectReason.TUNNEL_START_TIMEOUT);
        }

    }

    private Remedy createFailureResult(Network network, Exception exception,
            DisconnectReason reason) {
        // Lost network access takes precedence over the given reason and yields a plain
        // FailureResult. Otherwise the reason goes into a NetworkValidationAction.
        if (!BuildInfo2.hasNetworkAccess(this.context, network)) {
            GcsLog.logWarning("Lost network access");
            return new FailureResult(DisconnectReason.NO_NETWORK_ACCESS);
        } else {
            GcsLog.logErrorWithThrowable(exception, "Failed to establish a tunnel.");
            return new NetworkValidationAction(this.network, reason, 1);
        }
    }

    private static void reportResult(Context context, ResultCode errorCode) {
        MessageBuilder builder = ConfigRecord2.DEFAULT_INSTANCE.createBuilder();
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ConfigRecord2 withEvent = (ConfigRecord2) builder.instance;
        // Event type 8 marks setup results; bits 1 and 2 mark eventType and resultCode as set.
        withEvent.eventType = ProtoEnum.toEventNumber(8);
        withEvent.bitField0 |= 1;
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ConfigRecord2 withResult = (ConfigRecord2) builder.instance;
        withResult.resultCode = errorCode.getNumber();
        withResult.bitField0 |= 2;
        BridgeSetupTask.reportEvent(context, (ConfigRecord2) builder.build());
    }
}
