/*
 * Holds one bridge connection's account, device and gateway data taken from an AuthRequest, and
 * answers address lookups against the gateway's resolved backends. The constructor rejects
 * requests whose URI scheme is not "bridge". getDataPlaneAddress and getGarfunkelAddress both read
 * the shared GatewayHost and refuse WORMHOLE backends. When its flag is on, closeSession first
 * schedules a background work item that carries the session id, token, resolved addresses and
 * certificates so the end of the session can be reported. Then, when backend switching is on, it
 * records the session's time span and reason against every resolved backend address.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import j$.util.Collection$_EL;

import java.net.InetSocketAddress;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BridgeSession {
    public final String accountId;
    public final GatewayHost gateway;
    public final String deviceId;
    public final Map extras;
    private final Context context;
    /**
     * Used as the start of the span that closeSession records for each backend; closeSession
     * itself does not set it.
     */
    public long startMillis;
    public TunnelStats session;

    public BridgeSession(AuthRequest authRequest) throws VpnEstablishException {
        try {
            if (!"bridge".equals(authRequest.uri.getScheme())) {
                throw new VpnEstablishException("Simon URI scheme not valid");
            }
            this.context = (Context) authRequest.context;
            this.accountId = authRequest.token;
            this.gateway = (GatewayHost) authRequest.gateway;
            this.deviceId = authRequest.droidguardBlob;
            this.extras = (Map) authRequest.extras;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * type is passed to NetworkUtils.pickAddress as the address preference. A missing or
     * unresolved pick becomes NO_DATAPLANE_ADDR_FOR_PREFERENCE, so the host string below is never
     * built from an unresolved address, whose getAddress would be null.
     */
    public final String getDataPlaneAddress(int type) throws RpcException {
        GatewayHost gatewayHost = this.gateway;
        if (gatewayHost.backendType == BridgeMode.WORMHOLE) {
            throw new UnsupportedOperationException("Data plane addresses not set up for WORMHOLE");
        }
        InetSocketAddress pickAddress = NetworkUtils.pickAddress(gatewayHost.addresses, type);
        if (pickAddress == null || pickAddress.isUnresolved()) {
            throw new RpcException(ResultCode.NO_DATAPLANE_ADDR_FOR_PREFERENCE, "no data plane addresses available");
        }
        return new HostPort(pickAddress.getAddress().getHostAddress(), pickAddress.getPort()).toHostPort();
    }

    /**
     * Returns null instead of throwing when the gateway's backends are still unset, because the
     * RpcException raised for that case is caught just below. WORMHOLE still throws its unchecked
     * exception to the caller.
     */
    public final InetSocketAddress getGarfunkelAddress(Network network) {
        try {
            GatewayHost gatewayHost = this.gateway;
            if (gatewayHost.backendType == BridgeMode.WORMHOLE) {
                throw new UnsupportedOperationException("Garfunkel addresses not set up for WORMHOLE");
            } else if (!gatewayHost.backends.isUnset()) {
                return gatewayHost.backends.selectAddress(gatewayHost.context, network);
            } else {
                throw new RpcException(ResultCode.GARFUNKEL_SESSION_NOT_ESTABLISHED, "Session not yet established");
            }
        } catch (RpcException e) {
            return null;
        }
    }

    /**
     * sequenceNumber goes both into the work item as MESSAGE_SEQUENCE_NUMBER and into each failure
     * record. An RpcException from the end-session step is only logged, so the backend-switching
     * step still runs.
     */
    public final void closeSession(int sequenceNumber, DisconnectReason reason) {
        try {
            GatewayHost gatewayHost = this.gateway;
            if (((Boolean) ConnectivityFlags.enableEndSessionRequests.get()).booleanValue()) {
                // All three are needed below: the certificates for the work item, the session for
                // its id and token, and the backends for the resolved addresses.
                if (gatewayHost.rootCas.isEmpty() || gatewayHost.session == null || gatewayHost.backends.isUnset()) {
                    throw new RpcException(ResultCode.GARFUNKEL_SESSION_NOT_ESTABLISHED, "Invalid session info, cannot end session.");
                }
                TunnelStats tunnelStats = gatewayHost.session;
                BackendList backendBinding = gatewayHost.backends;
                Set set = gatewayHost.rootCas;
                GatewaySessionClosedWorkItem gatewaySessionClosedWorkItem = new GatewaySessionClosedWorkItem();
                WorkerParamsBuilder paramBundle = gatewaySessionClosedWorkItem.params;
                paramBundle.putInt("SESSION_ID", tunnelStats.count);
                paramBundle.putByteArray("SESSION_TOKEN", tunnelStats.checksum.toByteArray());
                List list = (List) backendBinding.resolvedAddresses;
                paramBundle.values.put("RESOLVED_SOCKADDR_LIST", (String[]) Collection$_EL.stream(list).map(MetricExtractor.EXTRACTOR_6).toArray(StringArrayFactory.INSTANCE));
                // Host and port come from the first resolved address only; the whole list goes in
                // RESOLVED_SOCKADDR_LIST.
                paramBundle.putString("RESOLVED_SOCKADDR_HOST", ((InetSocketAddress) list.get(0)).getHostString());
                paramBundle.putInt("RESOLVED_SOCKADDR_PORT", ((InetSocketAddress) list.get(0)).getPort());
                paramBundle.putInt("MESSAGE_SEQUENCE_NUMBER", sequenceNumber);
                Iterator it = set.iterator();
                // i counts only certificates that converted, so keys stay dense. If the second of
                // three fails to convert, the keys use counts 0 and 1 and CERTS_COUNT is 2.
                int i = 0;
                while (it.hasNext()) {
                    byte[] bytes = GatewaySessionClosedWorkItem.toBytes((X509Certificate) it.next());
                    if (bytes != null) {
                        gatewaySessionClosedWorkItem.params.putByteArray(StringUtils.prefixWith(i, "CERTS_"), bytes);
                        i++;
                    }
                }
                // With no usable certificate the item is only logged, never scheduled.
                if (i == 0) {
                    GatewaySessionClosedWorkItem.logger.atSevere().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/GatewaySessionClosedWorkItem", "schedule", 127, "GatewaySessionClosedWorkItem.java").log("Error converting certificates to byte[].");
                } else {
                    gatewaySessionClosedWorkItem.params.putInt("CERTS_COUNT", i);
                    // The item is scheduled only if a WorkItemScheduler instance is present.
                    WorkItemScheduler.getInstance().ifPresent(new PrintWriterConsumer(gatewaySessionClosedWorkItem, 1));
                }
            }
        } catch (RpcException e) {
            GcsLog.logWarningWithThrowable(e, "Error from server while trying to close session.");
        }
        // Runs whatever the end-session step did. The WORMHOLE check here sits outside the try, so
        // its exception propagates to the caller.
        if (((Boolean) ConnectivityFlags.enableBackendSwitching.get()).booleanValue()) {
            Flags.refresh();
            GatewayHost gatewayHost2 = this.gateway;
            // One end time is shared by every record written in this call.
            long currentTimeMillis = System.currentTimeMillis();
            if (gatewayHost2.backendType == BridgeMode.WORMHOLE) {
                throw new UnsupportedOperationException("Garfunkel addresses not set up for WORMHOLE");
            }
            // Each resolved address gets its own record with the same start, end, reason and
            // sequence number, so three backends yield three records.
            ImmutableList p = ImmutableList.copyOf((Collection) gatewayHost2.backends.resolvedAddresses);
            if (!p.isEmpty()) {
                int size = p.size();
                for (int i2 = 0; i2 < size; i2++) {
                    String hostAddress = ((InetSocketAddress) p.get(i2)).getAddress().getHostAddress();
                    Context context2 = this.context;
                    GatewaySessionTable.getInstance().recordFailure(context2, sequenceNumber, new SessionInfo(hostAddress, this.startMillis, currentTimeMillis, reason));
                }
            }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable passes through as it
        // is. The method never returns; its RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
