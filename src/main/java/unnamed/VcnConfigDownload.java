/*
 * Downloads a VCN gateway configuration from the backend and turns it into a platform VcnConfig.
 * downloadConfig runs the gateway handshake over a chosen network and builds IKE and child session
 * parameters from the response and feature flags. It then publishes an enabled status and hands
 * the result to the VNM manager through ConfigConsumer. Static helpers find a cellular network and
 * publish error and retry-policy status messages. The state field is the VcnActiveState that
 * ConfigFunction requests and waits on, so one instance serves both.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkSpecifier;
import android.net.TelephonyNetworkSpecifier;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.ipsec.ike.ChildSaProposal;
import android.net.ipsec.ike.IkeKeyIdIdentification;
import android.net.ipsec.ike.IkeSaProposal;
import android.net.ipsec.ike.IkeSessionParams;
import android.net.ipsec.ike.IkeTunnelConnectionParams;
import android.net.ipsec.ike.TunnelModeChildSessionParams;
import android.net.vcn.VcnConfig;
import android.net.vcn.VcnGatewayConnectionConfig;
import android.system.OsConstants;

import j$.time.Duration;
import j$.util.Optional;

import java.util.HashSet;
import java.util.Set;

public final class VcnConfigDownload {
	/**
	 * Shared logger; ConfigFunction and ConfigInstallWorker also log through it.
	 */
	public static final FluentLogger LOG = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/service/worker/items/VcnConfigDownload");
	private final ParamBundle params;
	/**
	 * Created fresh for each instance; its latch and flag are what ConfigFunction blocks on.
	 */
	public final VcnActiveState state;
	public final Context context;

	public VcnConfigDownload(Context context, ParamBundle params) {
		VcnActiveState apiLoader = new VcnActiveState();
		this.context = context;
		this.params = params;
		this.state = apiLoader;
	}

	/**
	 * Returns the first network, in getAllNetworks order, whose capabilities pass every transport
	 * and capability check below; networks without capabilities are skipped. If none matches, it
	 * runs a consumer on the manager holder and then asks NetworkRequests for a network with a
	 * 30-second timeout, returning whatever that call gives. Callers treat null as no network.
	 */
	public static Network findCellularNetwork(Context context) {
		BuildInfo.assertInitialized();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
		Network[] allNetworks = cm.getAllNetworks();
		int arrayLength = allNetworks.length;
		Network register = null;
		for (int pos = 0; pos < arrayLength; pos += 1) {
			Network network = allNetworks[pos];
			NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
			if ((capabilities == null) ? false : capabilities.hasTransport(0)) {
				if ((capabilities == null) ? false : capabilities.hasCapability(12)) {
					if ((capabilities == null) ? false : capabilities.hasCapability(13)) {
						if ((capabilities == null) ? false : !capabilities.hasTransport(4)) {
							// When this is true, a match must also carry a
							// TelephonyNetworkSpecifier; a network without one is skipped and the
							// scan continues.
							if (BuildInfo.requiresTelephonySpecifier()) {
								NetworkSpecifier networkSpecifier = capabilities.getNetworkSpecifier();
								if (networkSpecifier instanceof TelephonyNetworkSpecifier) {
									register = network;
									break;
								}
							} else {
								register = network;
								break;
							}
						}
					}
				}
			}
		}
		if (register != null) {
			return register;
		}
		// Reached only when the scan found nothing.
		VnmManagerHolder.withInstance(new PrintWriterConsumer(context, 8));
		Context c = context;
		NetworkRequests networkRequests = NetworkRequests.getInstance();
		Duration ofSeconds = Duration.ofSeconds(30L);
		return networkRequests.requestNetwork(c, ofSeconds, BuildInfo.networkRequestMode());
	}

	/**
	 * Builds a result message with event type forNumber(14) and the cause's number, setting bits 1
	 * and 2 for the two fields, and dispatches it through BridgeSetupTask.
	 */
	public static void sendErrorStatus(Context context, ResultCode cause) {
		MessageBuilder builder2 = ProvisioningResultProto.DEFAULT_INSTANCE.createBuilder();
		if (!builder2.instance.isMutable()) {
			builder2.copyOnWrite();
		}
		ProvisioningResultProto result = (ProvisioningResultProto) builder2.instance;
		result.eventType = ProtoEnum.forNumber(14);
		result.bitField0 |= 1;
		if (!builder2.instance.isMutable()) {
			builder2.copyOnWrite();
		}
		ProvisioningResultProto result2 = (ProvisioningResultProto) builder2.instance;
		result2.errorCode = cause.getNumber();
		result2.bitField0 |= 2;
		ProvisioningResultProto ret5 = (ProvisioningResultProto) builder2.build();
		BridgeSetupTask.dispatchResult(context, ret5);
		return;
	}

	/**
	 * The retry policy is always built, but it is dispatched inside an AppState only when
	 * PUBLISH_RETRY_POLICY is set. A present backoff is written into the builder by the consumer
	 * before build.
	 */
	private static void notifyVcnStatus(Context context, int source, boolean enabled, Optional backoff) {
		MessageBuilder builder2 = RetryPolicy2.DEFAULT_INSTANCE.createBuilder();
		if (!builder2.instance.isMutable()) {
			builder2.copyOnWrite();
		}
		RetryPolicy2 policy = (RetryPolicy2) builder2.instance;
		policy.source = ProtoEnum.forSource(source);
		policy.bitField0 |= 1;
		if (!builder2.instance.isMutable()) {
			builder2.copyOnWrite();
		}
		RetryPolicy2 policy2 = (RetryPolicy2) builder2.instance;
		policy2.bitField0 |= 2;
		policy2.enabled = enabled;
		backoff.ifPresent(new PrintWriterConsumer(builder2, 7));
		RetryPolicy2 ret6 = (RetryPolicy2) builder2.build();
		if ((Boolean) ExtraFlags.PUBLISH_RETRY_POLICY.get()) {
			MessageBuilder builder3 = AppState.DEFAULT_INSTANCE.createBuilder();
			if (!builder3.instance.isMutable()) {
				builder3.copyOnWrite();
			}
			AppState appState = (AppState) builder3.instance;
			// getClass() throws on a null policy before it is stored.
			ret6.getClass();
			appState.retryPolicy = ret6;
			appState.bitField0 |= 0x10000000;
			BridgeSetupTask.dispatch(context, builder3);
		}
		return;
	}

	/**
	 * Same as notifyVcnStatus with no backoff.
	 */
	public static void notifyVcnState(Context context, int source, boolean enabled) {
		VcnConfigDownload.notifyVcnStatus(context, source, enabled, Optional.empty());
		return;
	}

	/**
	 * Must not run on the main thread. The thread's traffic stats tag is 22 during the handshake
	 * and is restored in finally, even when the handshake throws. A failed country check throws
	 * RpcException with UNSUPPORTED_COUNTRY, and an InterruptedIOException becomes an
	 * RpcException. The only return is Scheduler.success().
	 */
	public final Scheduler downloadConfig(Network network, String setupToken, boolean forced, int source) throws RpcException {
		NetworkHelper2.assertNotMainThread();
		int prevTag = TrafficStats.getThreadStatsTag();
		TrafficStats.setThreadStatsTag(22);
		Object obj = this.params.value;
		PayloadEnvelope source2;
		try {
			InMemoryLogs.logWithTag("GatewayHost", "Perform discovery and use garfunkel");
			Uri uri = ((GatewayHost) obj).uri;
			if (!CountryChecker.isApprovedCountry(((GatewayHost) obj).context, ExtraFlags.COUNTRY_ALLOWLIST,
					ExtraFlags.COUNTRY_DENYLIST)) {
				ResultCode resultCode = ResultCode.UNSUPPORTED_COUNTRY;
				throw new RpcException(resultCode, "Country is unsupported for Wormhole");
			}
			// With TLS fallback, discovery supplies the host, port and public key for the connect
			// attempt; otherwise authentication with the setup token supplies the title, code and
			// items.
			if (((GatewayHost) obj).useTlsFallback) {
				ServerInfoResponse probeResult = ((GatewayHost) obj).discover(network, uri);
				ProvisionAttempt attempt = new ProvisionAttempt((GatewayHost) obj, uri, setupToken,
						probeResult.publicKey);
				source2 = (PayloadEnvelope) ((GatewayHost) obj).connect(network, uri, probeResult.hostName,
						probeResult.port, null, attempt);
			} else {
				AuthResponse ret3 = ((GatewayHost) obj).authenticate(network, uri,
						setupToken,
						null, null);
				InMemoryLogs.logWithTag("GatewayHost", "Wormhole auth: Discovery succeeded");
				TokenConnectAttempt callable = new TokenConnectAttempt((GatewayHost) obj, ret3.items, 0);
				source2 = (PayloadEnvelope) ((GatewayHost) obj).connect(network, uri, ret3.title,
						ret3.code, null, callable);
			}
		} catch (java.io.InterruptedIOException e) {
			throw new RpcException(RpcException.resultFromInterruptedException(e), "Interrupted while connecting", e);
		} finally {
			TrafficStats.setThreadStatsTag(prevTag);
		}
		// When SEND_FCM_TOPIC is set, schedules a separate work item with action 1 and the
		// response's detail as the topic.
		if ((Boolean) ExtraFlags.SEND_FCM_TOPIC.get()) {
			WormholeFcmSubscribeInput ret = new WormholeFcmSubscribeInput(null, null);
			String topic = source2.detail;
			((ParamBundle) ret.value).putInt("ACTION", 1);
			((ParamBundle) ret.value).putString("FCM_TOPIC", topic);
			WorkItemScheduler.getInstance().ifPresent(new SwitchingConsumer(ret, 9));
		}
		InMemoryLogs.logWithTag("WormholeAuth", "Creating wormhole config from backend IKE response");
		IkeSaProposal proposal = new IkeSaProposal.Builder()
				.addEncryptionAlgorithm((Integer) ExtraFlags.IKE_ENCRYPTION_ALGORITHM.get(),
						(Integer) ExtraFlags.IKE_ENCRYPTION_KEY_LENGTH.get())
				.addDhGroup((Integer) ExtraFlags.IKE_DH_GROUP.get())
				.addPseudorandomFunction((Integer) ExtraFlags.IKE_PRF.get())
				.build();
		IkeSessionParams.Builder ie_builder = new IkeSessionParams.Builder().setServerHostname(
				source2.message);
		// The local identity is the raw bytes of the response's data; the remote identity is the
		// IKE_REMOTE_IDENTITY flag string encoded with the platform default charset.
		byte[] r13 = source2.data.toByteArray();
		IkeSessionParams.Builder ie_builder2 =
				ie_builder.setLocalIdentification(new IkeKeyIdIdentification(r13));
		r13 = ((String) ExtraFlags.IKE_REMOTE_IDENTITY.get()).getBytes();
		// The pre-shared key comes from the payload only when the response code is 2; any other
		// code gives an empty key.
		ByteString psk = (source2.code == 2)
				? (ByteString) source2.payload
				: ByteString.EMPTY;
		ie_builder2 = ie_builder2.setRemoteIdentification(new IkeKeyIdIdentification(r13))
				.setAuthPsk(psk.toByteArray()).setDpdDelaySeconds((Integer) ExtraFlags.DPD_DELAY_SECONDS.get())
				.setNattKeepAliveDelaySeconds((Integer) ExtraFlags.NATT_KEEPALIVE_SECONDS.get())
				.addIkeSaProposal(proposal);
		if ((Boolean) ExtraFlags.IKE_OPTION_2.get()) {
			ie_builder2.addIkeOption(2);
		}
		if ((Boolean) ExtraFlags.IKE_OPTION_3.get()) {
			ie_builder2.addIkeOption(3);
		}
		Context context = this.context;
		// The session builder is passed to a consumer on the manager holder before it is built
		// below.
		VnmManagerHolder.withInstance(new SwitchConsumer(ie_builder2, context, 2, null));

		//Set the child session security parameters
		ChildSaProposal proposal2 = new ChildSaProposal.Builder()
				.addEncryptionAlgorithm((Integer) ExtraFlags.IKE_ENCRYPTION_ALGORITHM.get(),
						(Integer) ExtraFlags.IKE_ENCRYPTION_KEY_LENGTH.get())
				.build();
		TunnelModeChildSessionParams.Builder child_builder =
				new TunnelModeChildSessionParams.Builder().addChildSaProposal(proposal2);
		//Request an internal IPv4 address and IPv4 DNS server
		if ((Boolean) ExtraFlags.CHILD_INTERNET_V4.get()) {
			child_builder.addInternalAddressRequest(
							OsConstants.AF_INET)
					.addInternalDnsServerRequest(OsConstants.AF_INET);
		}
		//Request an internal IPv6 address and IPv6 DNS server
		if ((Boolean) ExtraFlags.CHILD_INTERNET_V6.get()) {
			child_builder.addInternalAddressRequest(
							OsConstants.AF_INET6)
					.addInternalDnsServerRequest(OsConstants.AF_INET6);
		}

		// DUN is exposed only if EXPOSE_DUN is set and, when VNM is enabled, the
		// isDunAllowedByNcis preference also allows it.
		boolean useDun = (Boolean) ExtraFlags.EXPOSE_DUN.get();
		if ((Boolean) ExtraFlags.VNM_ENABLED.get()) {
			useDun = useDun && (Boolean) GcsPrefs.isDunAllowedByNcis.value();
		}
		// Example: prefix "P", DUN allowed, and message "gw" with APPEND_PROVIDER set give
		// "P|INTERNET|DUN|gw"; without DUN or a provider the name is "P|INTERNET".
		StringBuilder builder4 = new StringBuilder((String) ExtraFlags.NETWORK_CAPS_PREFIX.get());
		builder4.append("|INTERNET");
		if (useDun) {
			builder4.append("|DUN");
		}
		if ((Boolean) ExtraFlags.APPEND_PROVIDER.get() && !source2.message.isEmpty()) {
			builder4.append("|").append(source2.message);
		}
		String gatewayName = builder4.toString();

		IkeSessionParams ikeParams = ie_builder2.build();
		TunnelModeChildSessionParams childParams = child_builder.build();
		IkeTunnelConnectionParams tunnelParams = new IkeTunnelConnectionParams(ikeParams, childParams);
		VcnGatewayConnectionConfig.Builder gatewayBuilder =
				new VcnGatewayConnectionConfig.Builder(gatewayName, tunnelParams)
						.addExposedCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
						.setMaxMtu((Integer) ExtraFlags.MAX_MTU.get());
		// Exposed capabilities follow the name: INTERNET always, DUN only with useDun.
		if (useDun) {
			gatewayBuilder.addExposedCapability(NetworkCapabilities.NET_CAPABILITY_DUN);
		}

		// The NAT timeout and the restricted underlying transports are each set only when
		// isAtLeastU holds and their own flag is on.
		if (BuildInfo.isAtLeastU()) {
			if ((Boolean) ExtraFlags.NAT_TIMEOUT_ENABLED.get()) {
				gatewayBuilder.setMinUdpPort4500NatTimeoutSeconds(
						(Integer) ExtraFlags.NAT_TIMEOUT_SECONDS.get());
			}
		}
		VcnConfig.Builder ret =
				new VcnConfig.Builder(context).addGatewayConnectionConfig(gatewayBuilder.build());
		if (BuildInfo.isAtLeastU()) {
			if ((Boolean) ExtraFlags.RESTRICT_TRANSPORTS.get()) {
				Set<Integer> transports = new HashSet<Integer>();
				transports.add(0);
				transports.add(1);
				ret.setRestrictedUnderlyingNetworkTransports(transports);
			}
		}
		VcnConfig goal = ret.build();
		// The session builder is built a second time only to read back the keepalive delay set
		// from NATT_KEEPALIVE_SECONDS.
		int constraints = ie_builder2.build().getNattKeepAliveDelaySeconds();

		VcnConfigInfo goal2 = new VcnConfigInfo(goal, constraints, source2.message);
		// With USE_FLAG_CONFIG the status carries goal2's keepalive delay as its backoff;
		// otherwise no backoff is sent.
		if ((Boolean) ExtraFlags.USE_FLAG_CONFIG.get()) {
			VcnConfigDownload.notifyVcnStatus(context, source, true,
					Optional.of(goal2.nattKeepAliveDelaySeconds));
		} else {
			VcnConfigDownload.notifyVcnState(context, source, true);
		}
		// The forced flag passed in becomes the refresh's notify flag.
		VnmManagerHolder.withInstance(new ConfigConsumer(goal2, forced));
		return Scheduler.success();
	}

	/**
	 * A null network is unusable; otherwise BuildInfo.isUsable decides from the network's current
	 * capabilities.
	 */
	public final boolean isUsableNetwork(Network network) {
		ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
		return (network != null) ? BuildInfo.isUsable(cm.getNetworkCapabilities(network)) : false;
	}
}
