/*
 * Builds a SessionInfo2 snapshot of the device's networks and publishes it inside an AppState. For
 * each of VCN, VPN, carrier Wi-Fi and cellular, it writes a status code rather than a count,
 * records the active network's type, and can append per-type bandwidth entries through
 * BandwidthUpdater. The session is then wrapped with a sequence-number snapshot and the
 * publisher's existing timing stats. It is published through the AppStatePublisher and
 * BridgeSetupTask and logged as an event record. With no VCN instances, only VPN state 4 is
 * reported.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import j$.util.Optional;

public final class NetworkStatusReporter implements VpnAction {
    private final ImmutableMap networkSuggestions;

    @Override
    public final void apply(VcnContext vcnContext) {
        // Nothing is built or published when no VCN instance exists; the early return skips the
        // whole snapshot.
        if (vcnContext.vcnInstances.isEmpty()) {
            NetworkProbeUtil.reportVpnState(vcnContext.context, 4);
            InMemoryLogs.logWithTag("VcnValidationResult", "VcnController is not up. Skipped execution.");
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) vcnContext.context.getSystemService("connectivity");
        Network activeNetwork = connectivityManager.getActiveNetwork();
        MessageBuilder builder = SessionInfo2.DEFAULT_INSTANCE.newBuilder();
        if (!builder.message.isMutable()) {
            builder.makeMutable();
        }
        ProtoMessage message = builder.message;
        SessionInfo2 sessionInfo = (SessionInfo2) message;
        // Each category starts at 1, the value kept when no network of that kind is seen.
        sessionInfo.vcnNetworkCount = 1;
        sessionInfo.bitField0 |= 1;
        if (!message.isMutable()) {
            builder.makeMutable();
        }
        message = builder.message;
        sessionInfo = (SessionInfo2) message;
        sessionInfo.vpnNetworkCount = 1;
        sessionInfo.bitField0 |= 2;
        if (!message.isMutable()) {
            builder.makeMutable();
        }
        message = builder.message;
        sessionInfo = (SessionInfo2) message;
        sessionInfo.cellularCount = 1;
        sessionInfo.bitField0 |= 8;
        if (!message.isMutable()) {
            builder.makeMutable();
        }
        sessionInfo = (SessionInfo2) builder.message;
        sessionInfo.carrierWifiCount = 1;
        sessionInfo.bitField0 |= 4;
        // The type starts as NO_NETWORK without an active network and as OTHER with one, and is
        // overwritten only if the active network falls into a category below.
        NetworkType activeType = activeNetwork == null ? NetworkType.NETWORK_TYPE_NO_NETWORK : NetworkType.NETWORK_TYPE_OTHER;
        if (!builder.message.isMutable()) {
            builder.makeMutable();
        }
        message = builder.message;
        sessionInfo = (SessionInfo2) message;
        sessionInfo.networkType = activeType.value;
        sessionInfo.bitField0 |= 0x10;
        if (!message.isMutable()) {
            builder.makeMutable();
        }
        sessionInfo = (SessionInfo2) builder.message;
        sessionInfo.reason = 1;
        sessionInfo.bitField0 |= 0x20;
        // Networks whose capabilities come back null are skipped entirely.
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null) {
                boolean isActive = activeNetwork != null && activeNetwork.equals(network);
                int count;
                // The written value is 2 or 3, never the number of networks: 3 or 4 is picked by
                // capability 16 and then decremented. Example: a VPN without capability 16 gives 3
                // - 1 = 2, and with it 4 - 1 = 3. A later network of the same kind overwrites the
                // earlier value, so with two VPNs the last one seen decides.
                if (true != capabilities.hasCapability(16)) {
                    count = 3;
                } else {
                    count = 4;
                }
                // Categories are tested in fixed precedence: VCN, VPN, carrier Wi-Fi, cellular. A
                // network matching several is recorded only under the first.
                if (BuildInfo.isVcnNetwork(capabilities)) {
                    count--;
                    if (!builder.message.isMutable()) {
                        builder.makeMutable();
                    }
                    ProtoMessage current = builder.message;
                    SessionInfo2 counts = (SessionInfo2) current;
                    counts.vcnNetworkCount = count;
                    counts.bitField0 |= 1;
                    if (isActive) {
                        NetworkType type = NetworkType.NETWORK_TYPE_VCN;
                        if (!current.isMutable()) {
                            builder.makeMutable();
                        }
                        SessionInfo2 active = (SessionInfo2) builder.message;
                        active.networkType = type.value;
                        active.bitField0 |= 0x10;
                    }
                } else if (BuildInfo.isVpnNetwork(capabilities)) {
                    count--;
                    if (!builder.message.isMutable()) {
                        builder.makeMutable();
                    }
                    ProtoMessage current = builder.message;
                    SessionInfo2 counts = (SessionInfo2) current;
                    counts.vpnNetworkCount = count;
                    counts.bitField0 |= 2;
                    if (isActive) {
                        NetworkType type = NetworkType.NETWORK_TYPE_VPN;
                        if (!current.isMutable()) {
                            builder.makeMutable();
                        }
                        SessionInfo2 active = (SessionInfo2) builder.message;
                        active.networkType = type.value;
                        active.bitField0 |= 0x10;
                    }
                } else if (BuildInfo.isCarrierWifiNetwork(capabilities)) {
                    count--;
                    if (!builder.message.isMutable()) {
                        builder.makeMutable();
                    }
                    ProtoMessage current = builder.message;
                    SessionInfo2 counts = (SessionInfo2) current;
                    counts.carrierWifiCount = count;
                    counts.bitField0 |= 4;
                    if (isActive) {
                        NetworkType type = NetworkType.NETWORK_TYPE_VCN_CARRIER_WIFI;
                        if (!current.isMutable()) {
                            builder.makeMutable();
                        }
                        SessionInfo2 active = (SessionInfo2) builder.message;
                        active.networkType = type.value;
                        active.bitField0 |= 0x10;
                    }
                } else if (BuildInfo.isCellularNetwork(capabilities)) {
                    count--;
                    if (!builder.message.isMutable()) {
                        builder.makeMutable();
                    }
                    ProtoMessage current = builder.message;
                    SessionInfo2 counts = (SessionInfo2) current;
                    counts.cellularCount = count;
                    counts.bitField0 |= 8;
                    if (isActive) {
                        NetworkType type = NetworkType.NETWORK_TYPE_VCN_CELLULAR;
                        if (!current.isMutable()) {
                            builder.makeMutable();
                        }
                        SessionInfo2 active = (SessionInfo2) builder.message;
                        active.networkType = type.value;
                        active.bitField0 |= 0x10;
                    }
                }
                // The per-network pass uses the same precedence and skips networks in no category.
                // A type missing from networkSuggestions yields an empty Optional, so no bandwidth
                // entry is added for it.
                if ((Boolean) ExtraFlags.reportPerNetwork.getValue()) {
                    NetworkType type;
                    if (BuildInfo.isVcnNetwork(capabilities)) {
                        type = NetworkType.NETWORK_TYPE_VCN;
                    } else if (BuildInfo.isVpnNetwork(capabilities)) {
                        type = NetworkType.NETWORK_TYPE_VPN;
                    } else if (BuildInfo.isCarrierWifiNetwork(capabilities)) {
                        type = NetworkType.NETWORK_TYPE_VCN_CARRIER_WIFI;
                    } else {
                        if (!BuildInfo.isCellularNetwork(capabilities)) {
                            continue;
                        }
                        type = NetworkType.NETWORK_TYPE_VCN_CELLULAR;
                    }
                    Optional.ofNullable((FrameCounters) this.networkSuggestions.get(type)).ifPresent(new BandwidthUpdater(builder, type, capabilities));
                }
            }
        }
        SessionInfo2 builtSessionInfo = (SessionInfo2) builder.build();
        AppStatePublisher apiLoader = vcnContext.apiLoader;
        ConfigFlag gcsAccount = GcsPrefs.gcsAccount;
        // The global sequence-number snapshot is copied and gets state type 8 added before it is
        // stored as latencyStats.
        ProtoMessage seqNums = StateSeqNums.getSeqNumSnapshot();
        MessageBuilder seqNumsBuilder = (MessageBuilder) seqNums.dynamicMethod(5);
        seqNumsBuilder.mergeFrom(seqNums);
        seqNumsBuilder.addStateType(8);
        LatencyStats latencyStats = (LatencyStats) seqNumsBuilder.build();
        MessageBuilder stateBuilder = AppState.DEFAULT_INSTANCE.newBuilder();
        if (!stateBuilder.message.isMutable()) {
            stateBuilder.makeMutable();
        }
        ProtoMessage stateMessage = stateBuilder.message;
        AppState appState = (AppState) stateMessage;
        latencyStats.getClass();
        appState.latencyStats = latencyStats;
        // Presence bits mark each field set: 0x80000 for latencyStats, 0x40000 for sessionInfo,
        // 0x10000 for timingStats.
        appState.bitField0 |= 0x80000;
        if (!stateMessage.isMutable()) {
            stateBuilder.makeMutable();
        }
        AppState withSession = (AppState) stateBuilder.message;
        builtSessionInfo.getClass();
        withSession.sessionInfo = builtSessionInfo;
        withSession.bitField0 |= 0x40000;
        // Timing stats are copied from the publisher's current AppState, or the default instance
        // when absent, so the new state carries them forward rather than leaving them unset.
        TimingStats timingStats = ((AppState) apiLoader.value.message).timingStats;
        if (timingStats == null) {
            timingStats = TimingStats.DEFAULT_INSTANCE;
        }
        if (!stateBuilder.message.isMutable()) {
            stateBuilder.makeMutable();
        }
        AppState withTiming = (AppState) stateBuilder.message;
        timingStats.getClass();
        withTiming.timingStats = timingStats;
        withTiming.bitField0 |= 0x10000;
        // Publishing comes first, then the same builder is reported using the publisher's target
        // as the VcnContext.
        apiLoader.publish(stateBuilder);
        BridgeSetupTask.report(((VcnContext) apiLoader.target).context, stateBuilder);
        AppStatePublisher currentLoader = vcnContext.apiLoader;
        NetworkHelper2.assertOnVnmThread();
        // Timing stats for the log record are read again from a freshly built current value after
        // publishing, with the default instance used when missing.
        TimingStats currentTiming = ((AppState) currentLoader.value.build()).timingStats;
        TimingStats reportedTiming = currentTiming == null ? TimingStats.DEFAULT_INSTANCE : currentTiming;
        InMemoryLogs.addEntry(new EventRecord(builtSessionInfo, reportedTiming, 2));
    }

    public NetworkStatusReporter(ImmutableMap networkSuggestions) {
        this.networkSuggestions = networkSuggestions;
    }
}
