/*
 * Maps an integer mode to one VCN action run against a VcnContext. The public constants cover most
 * modes, while 10, 12 and 13 have no constant and must be built with the constructor. apply
 * switches on the mode. Some modes start, refresh or stop VCN through the context and
 * VcnController, and some publish state messages built with message builders. Any mode without its
 * own case, including 15, starts VCN if enabled.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import j$.util.Collection$_EL;

import java.util.Iterator;

public final class VcnAction implements VpnAction {
	public static final VcnAction START_VCN_MODE_15 = new VcnAction(15);
	public static final VcnAction STOP_FOR_DENYLISTED_APP = new VcnAction(14);
	public static final VcnAction REPROVISION_FOR_FCM = new VcnAction(11);
	public static final VcnAction START_VCN_MODE_9 = new VcnAction(9);
	public static final VcnAction REFRESH_VCN_MODE_8 = new VcnAction(8);
	public static final VcnAction START_VCN_MODE_7 = new VcnAction(7);
	public static final VcnAction REMOVE_PASSPOINT_SUGGESTIONS = new VcnAction(6);
	public static final VcnAction REFRESH_VCN_MODE_5 = new VcnAction(5);
	public static final VcnAction UPDATE_VNM_TRANSPORTS = new VcnAction(4);
	public static final VcnAction NOTIFY_SUBSCRIPTION_CONSUMER = new VcnAction(3);
	public static final VcnAction CLEAR_WORMHOLE_CONFIG = new VcnAction(2);
	public static final VcnAction PUBLISH_TIMING_STATS = new VcnAction(1);
	public static final VcnAction STOP_WORMHOLE = new VcnAction(0);
	private final int mode;

	public VcnAction(int mode) {
		this.mode = mode;
	}

	@Override
	public final void apply(VcnContext context) {
		switch (mode) {
			// Counts the message, then enqueues a forced config install tagged with source 3.
			case 11:
				ClearcutTracker.getInstance(context.context).incrementCounter("WORMHOLE_FCM_REPROVISION_MESSAGE");
				new ConfigInstallWorker().enqueue(3);
				InMemoryLogs.logWithTag("ReprovisionWormhole", "Wormhole reprovisioning for FCM");
				break;
			// Modes 5 and 8 both only refresh VCN.
			case 5:
				context.refreshVcn();
				break;
			case 10:
				Context mainxcontext = context.context;
				// Without a subscription there are no ids to check, so nothing is published.
				if (context.subscription == null) {
					return;
				}
				WifiManager wifiManager = mainxcontext.getSystemService(WifiManager.class);
				Iterator iterator = context.subscription.ids.iterator();
				boolean withinter;
				// The loop stops at the first subscription id with carrier offload enabled. For
				// ids 1 and 2 with only 2 enabled, it checks 1, then 2, and ends with true. An
				// empty id set gives false.
				while (true) {
					if (!iterator.hasNext()) {
						withinter = false;
						break;
					}
					if (wifiManager.isCarrierNetworkOffloadEnabled(((Integer) iterator.next()).intValue(), true)) {
						withinter = true;
						break;
					}
				}
				InMemoryLogs.log("isCarrierWifiToggleEnabled: %s", withinter);
				MessageBuilder flagsBuilder = FeatureFlags3.DEFAULT_INSTANCE.createBuilder();
				// The builder's instance is made mutable before any field is written; the same
				// guard precedes each write in this class.
				if (!flagsBuilder.instance.isMutable()) {
					flagsBuilder.copyOnWrite();
				}
				FeatureFlags3 flags = (FeatureFlags3) flagsBuilder.instance;
				// Bit 0x400 of bitField0 is set together with the value, following the pairing of
				// each field write with a bit used throughout this code.
				flags.bitField0 |= 0x400;
				flags.carrierWifiEnabled = withinter;
				FeatureFlags3 msg = (FeatureFlags3) flagsBuilder.build();
				BridgeSetupTask.dispatchFlags(mainxcontext, msg);
				break;
			case 8:
				context.refreshVcn();
				break;
			case 4:
				// Must run on the VNM thread, and does nothing when VNM is disabled.
				NetworkHelper2.assertOnVnmThread();
				if (!(Boolean) ExtraFlags.VNM_ENABLED.get()) {
					return;
				}
				ImmutableList desiredTransports = ImmutableList.copyOf(((WormholeDunProto) GcsPrefs.wormholeDunUtr.get()).transports);
				// When no transports are wanted or all are already active, the retry count resets
				// and the desired list becomes the active one, and nothing else is done.
				if (desiredTransports.isEmpty() || context.activeTransports.containsAll(desiredTransports)) {
					context.retryCount = 0;
					context.activeTransports = desiredTransports;
					return;
				}
				String imsi;
				// getSubscriberId can throw SecurityException; the context is then told the id is
				// unavailable and the action ends.
				try {
					imsi = TelephonyUtil.getTelephonyManager(context.context).getSubscriberId();
				} catch (SecurityException e) {
					GcsLog.logWarningWithThrowable(e, "%s: Exception thrown while querying subscriberId.",
							"VnmState");
					context.onSubscriberIdUnavailable();
					return;
				}
				final ImmutableList allowList = (ImmutableList) Collection$_EL.stream(desiredTransports)
						.map(new SwitchingFunction(imsi, 2))
						.collect(CollectCollectors.TO_IMMUTABLE_LIST);
				ResultCallback3 callback = new ResultCallback3(context, desiredTransports, 4);
				ConfigHolder configHolder = context.configHolder;
				FlashTransitions.addListener(
						FlashTransitions.immediateFailedFuture(new UnsupportedOperationException()),
						callback, context.executor);
				break;
			case 6:
				Hs2NetworkAction.removePasspointSuggestions(context);
				break;
			case 3:
				NetworkHelper2.assertOnVnmThread();
				context.consumer.ifPresent(VcnConsumer.stopVcnWhenSubscriptionChanges);
				break;
			case 2:
				VcnController.clearWormholeConfig(context);
				break;
			case 14:
				InMemoryLogs.log("A denylisted app is installed, stopping VCN");
				VcnController.stopWormhole(context, 5);
				break;
			case 0:
				VcnController.stopWormhole(context, 10);
				break;
			case 12:
				// With stack mode on and the context enabled the event is ignored, and
				// thirdPartyVpnRunning is left unchanged.
				if (GcsPrefs.isStackModeEnabled() && context.enabled) {
					break;
				}
				context.thirdPartyVpnRunning = true;
				// The running flag is recorded either way; VCN is stopped only when it is active
				// and STOP_ON_3P_VPN is set.
				if (context.isActive() && (Boolean) ExtraFlags.STOP_ON_3P_VPN.get()) {
					InMemoryLogs.log("3p VPN started, stopping VCN");
					VcnController.stopWormhole(context, 6);
					break;
				}
				break;
			case 13:
				context.thirdPartyVpnRunning = false;
				// An already active VCN is left running; otherwise VCN starts if enabled.
				if (context.isActive()) {
					break;
				}
				InMemoryLogs.log("3p VPN stopped, starting VCN if enabled");
				context.startVcnIfEnabled();
				break;
			case 1:
				AppStatePublisher loader = context.apiLoader;
				// Publishes only for a package that PackageUtil accepts, and only when the current
				// timing stats differ from the default; a null value counts as the default.
				if (PackageUtil.isTychoPackage(((VcnContext) loader.holder).context)) {
					TimingStats currentTimingStats = ((AppState) loader.value.instance).timingStats;
					if (!(currentTimingStats == null ? TimingStats.DEFAULT_INSTANCE : currentTimingStats)
							.equals(TimingStats.DEFAULT_INSTANCE)) {
						ConfigFlag account = GcsPrefs.gcsAccount;
						ProtoMessage ret = HangupStats.getTimeSinceBoot();
						// The MessageBuilder returned by dynamicMethod(5) is merged from the
						// time-since-boot message and built into the latency stats.
						MessageBuilder statsBuilder = (MessageBuilder) ret.dynamicMethod(5);
						statsBuilder.mergeFrom(ret);
						statsBuilder.copyOnWrite();
						LatencyStats ret2 = (LatencyStats) statsBuilder.build();
						MessageBuilder ret3 = AppState.DEFAULT_INSTANCE.createBuilder();
						if (!ret3.instance.isMutable()) {
							ret3.copyOnWrite();
						}
						AppState appState = (AppState) ret3.instance;
						// getClass() throws NullPointerException on a null value before it is
						// stored.
						ret2.getClass();
						appState.latency = ret2;
						appState.bitField0 |= 0x80000;
						TimingStats ret4 = ((AppState) loader.value.instance).timingStats;
						if (ret4 == null) {
							ret4 = TimingStats.DEFAULT_INSTANCE;
						}
						if (!ret3.instance.isMutable()) {
							ret3.copyOnWrite();
						}
						AppState appState2 = (AppState) ret3.instance;
						ret4.getClass();
						appState2.timingStats = ret4;
						appState2.bitField0 |= 0x10000;
						// The same builder is both published to the loader and dispatched to the
						// bridge.
						loader.publish(ret3);
						BridgeSetupTask.dispatch(((VcnContext) loader.holder).context, ret3);
					}
				}
				break;
			case 9:
			case 7:
			// Modes 7, 9 and any mode not listed, such as 15, start VCN if enabled.
			default:
				context.startVcnIfEnabled();
				break;
		}
		return;
	}
}
