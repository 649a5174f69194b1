/*
 * Re-plans how traffic is spread over the device's networks when a REEVALUATE_BONDING_STRATEGY
 * message is handled. One pass runs in a fixed order. It may fire one loopback probe trigger and
 * may send one network-state broadcast. It then refreshes the shared condition context, opening
 * missing per-network sockets, and ranks the measurements. Finally it builds a FlashSpec and
 * pushes it to the flash controller. After a successful push, each measurement's phase and status
 * are recomputed from the spec's uplink list and reported; a failed push ends the tunnel with
 * FLASH_EXCEPTION. Measurements, the broadcast timer, backoff values and the last spec hash all
 * persist on session objects between passes.
 */
package unnamed;

import android.content.Intent;
import android.net.Network;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import j$.util.Collection$_EL;
import j$.util.Optional;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds no fields; everything it reads and changes lives on the ProbeSession passed in and the
 * objects reachable from it.
 */
public final class ReevaluateBondingHandler implements MessageHandler {
    @Override
    public String describe() {
        return "REEVALUATE_BONDING_STRATEGY";
    }

    @Override
    public void handleMessage(ProbeSession eventLoop, Message message) {
        List<Measurement> unsortedMatchingRanges;
        // Drops queued copies of this same message, so a burst of requests collapses into this
        // single pass instead of re-running the whole evaluation once per request.
        eventLoop.listener.removeMessages(message.what);
        // Without a probe result there is no NetworkConfig to build a spec from, so the pass does
        // nothing at all, including the trigger and broadcast checks.
        if (eventLoop.probeResult == null) {
            return;
        }
        SparseArray<Measurement> measurements = eventLoop.scheduler.getMeasurements();
        // A single closed measurement aborts the whole pass before any trigger, broadcast or spec
        // push, so nothing is planned around a network that is closing.
        for (int i = 0; i < measurements.size(); i++) {
            if (measurements.valueAt(i).closed) {
                return;
            }
        }
        ProbeThrottle stateMachine = eventLoop.protocolState;
        if (stateMachine != null) {
            eventLoop.listener.assertOnHandlerThread();
            Optional<LoopbackProbeTrigger> trigger = Optional.empty();
            // Trigger specs are tried in the order DNS, SYN, asymmetric traffic. Each is
            // considered only when its presence bit (1, 2 or 4) is set, and a missing spec falls
            // back to Dimensions2.DEFAULT_INSTANCE. The first one shouldProbe accepts wins.
            // Nothing is checked without a primary network.
            if (stateMachine.retryPolicy != null && eventLoop.scheduler.hasPrimary()) {
                if ((stateMachine.retryPolicy.bitField0 & 1) != 0 && stateMachine.shouldProbe(eventLoop, stateMachine.retryPolicy.first == null ? Dimensions2.DEFAULT_INSTANCE : stateMachine.retryPolicy.first, 1)) {
                    trigger = Optional.of(LoopbackProbeTrigger.DNS_TRIGGER_SPEC_MET);
                } else if ((stateMachine.retryPolicy.bitField0 & 2) != 0 && stateMachine.shouldProbe(eventLoop, stateMachine.retryPolicy.second == null ? Dimensions2.DEFAULT_INSTANCE : stateMachine.retryPolicy.second, 2)) {
                    trigger = Optional.of(LoopbackProbeTrigger.SYN_TRIGGER_SPEC_MET);
                } else if ((stateMachine.retryPolicy.bitField0 & 4) != 0 && stateMachine.shouldProbe(eventLoop, stateMachine.retryPolicy.third == null ? Dimensions2.DEFAULT_INSTANCE : stateMachine.retryPolicy.third, 3)) {
                    trigger = Optional.of(LoopbackProbeTrigger.ASYMMETRIC_TRAFFIC_TRIGGER_SPEC_MET);
                }
            }
            // At most one trigger is dispatched per pass, through DispatchingConsumer with
            // selector 9; an empty Optional dispatches nothing.
            trigger.ifPresent(new DispatchingConsumer(eventLoop, 9));
        }
        ConfigRules rulesManager = eventLoop.prober;
        // Broadcast rules are evaluated only when a prober exists and the session's isSupported
        // flag is false.
        if (rulesManager != null && !eventLoop.isSupported) {
            eventLoop.listener.assertOnHandlerThread();
            int batchSize2 = eventLoop.maxQueueSize;
            // Rate limit: timeoutMillis holds the time of the last broadcast. With
            // minNscBroadcastIntervalMillis at 30000, a broadcast sent at 100000 ms blocks all
            // rule checks until 130000 ms.
            if (!rulesManager.rules.isEmpty() && SystemClock.elapsedRealtime() - rulesManager.timeoutMillis >= ((Integer) FeatureFlags.minNscBroadcastIntervalMillis.get()).intValue()) {
                Measurement internetNetwork2 = eventLoop.scheduler.getCurrent();
                // Rules are matched only against a current network whose state is 3.
                if (internetNetwork2 != null && internetNetwork2.state == 3) {
                    Iterator<BroadcastRule> it2 = rulesManager.rules.listIterator();
                    while (it2.hasNext()) {
                        BroadcastRule rule = it2.next();
                        // A mapped value of 0 is treated as 1, and a value of 5 skips the radio
                        // comparison entirely.
                        int ratMatch = GcsBridgeTroubleshooter.mapToStatus(rule.sample.limit);
                        if (ratMatch == 0) {
                            ratMatch = 1;
                        }
                        // 5 matches any radio type
                        if (ratMatch != 5) {
                            int networkRat;
                            // Radio ordinal 1 maps to 3, ordinal 2 maps to 4 and any other ordinal
                            // maps to 2. A rule whose value differs is skipped; for example, a
                            // rule mapping to 4 only matches a network with ordinal 2.
                            switch (internetNetwork2.radioType.ordinal()) {
                                case 1:
                                    networkRat = 3;
                                    break;
                                case 2:
                                    networkRat = 4;
                                    break;
                                default:
                                    networkRat = 2;
                                    break;
                            }
                            if (ratMatch != networkRat) {
                                continue;
                            }
                        }
                        long now = SystemClock.elapsedRealtime();
                        // The window reaches back rule.sample.startTime ms, but never before the
                        // network was last seen. At now 50000, a lookback of 20000 and
                        // lastSeenMillis 40000, the window is 40000 to 50000.
                        long windowStart = Math.max(now - rule.sample.startTime, internetNetwork2.lastSeenMillis);
                        int signalType = rule.sample.count;
                        int signalKind = ProtoEnum.toSignalKind(signalType);
                        if (signalKind == 0) {
                            signalKind = 1;
                        }
                        // Kinds 3 to 6 fill rule.ratio with DNS, SYN, uplink or downlink counts
                        // for the window. Any other kind, including 0 promoted to 1, is logged by
                        // name and the rule is skipped.
                        switch (signalKind) {
                            case 3:
                                rule.signals.fillDnsRatio(windowStart, now, rule.ratio);
                                break;
                            case 4:
                                rule.signals.fillSynRatio(windowStart, now, rule.ratio);
                                break;
                            case 5:
                                rule.signals.fillUplinkRatio(windowStart, now, rule.ratio);
                                break;
                            case 6:
                                rule.signals.fillDownlinkRatio(windowStart, now, rule.ratio);
                                break;
                            default:
                                // The kind is recomputed from the raw value only to name it in the
                                // warning; 0 and unmatched values both log UNRECOGNIZED.
                                int kindForName = ProtoEnum.toSignalKind(signalType);
                                String signalName;
                                if (kindForName != 0) {
                                    switch (kindForName) {
                                        case 2:
                                            signalName = "SIGNAL_TYPE_UNKNOWN";
                                            break;
                                        case 3:
                                            signalName = "TYPE_DNS_REQUESTS";
                                            break;
                                        case 4:
                                            signalName = "TYPE_SYN_REQUESTS";
                                            break;
                                        case 5:
                                            signalName = "TYPE_TCP_UPLINK_NON_SEQ_PACKETS";
                                            break;
                                        case 6:
                                            signalName = "TYPE_TCP_DOWNLINK_NON_SEQ_PACKETS";
                                            break;
                                        default:
                                            signalName = "UNRECOGNIZED";
                                            break;
                                    }
                                } else {
                                    signalName = "UNRECOGNIZED";
                                }
                                GcsLog.logWarning("Unknown SignalType: %s", signalName);
                                continue;
                        }
                        SignalSample ratio2 = rule.ratio;
                        // A rule fires when the window holds at least endTime samples and the hit
                        // ratio reaches the rule's ratio. For example, endTime 10 with ratio 0.5
                        // fires on 12 samples at 0.6, but not on 8 samples.
                        if (ratio2.getTotal() >= rule.sample.endTime && ratio2.hitRatio() >= rule.sample.ratio) {
                            AndroidContextWrapper vpnService2 = eventLoop.service;
                            Intent intent2 = new Intent("com.google.android.libraries.vpn.gcs.core.action.NETWORK_STATE_CHANGED");
                            if (((Boolean) FeatureFlags.sendNscBroadcastFg.get()).booleanValue()) {
                                intent2.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                            }
                            vpnService2.sendBroadcast(intent2);
                            // Stamping the time restarts the rate-limit interval, and the break
                            // stops the scan, so one pass sends at most one broadcast.
                            rulesManager.timeoutMillis = SystemClock.elapsedRealtime();
                            break;
                        }
                    }
                }
            }
        }
        NetworkConfig update4 = eventLoop.probeResult;
        AndroidContextWrapper vpnService = eventLoop.service;
        // lowPriority is used as the ConditionComparators. Its ConditionContext is rebuilt below
        // and then read by the dispatched consumer and by the rank comparators.
        ConditionComparators comparator2 = (ConditionComparators) update4.lowPriority;
        ConditionContext conditionContext2 = comparator2.state;
        conditionContext2.lastUpdateMillis = SystemClock.elapsedRealtime();
        conditionContext2.screenOn = DeviceState.isScreenOn(vpnService);
        // states is rebuilt from scratch each pass. It ends up holding only measurements that
        // already have an endpoint or get one here.
        conditionContext2.states.clear();
        SparseArray<Measurement> measurements2 = conditionContext2.owner.getMeasurements();
        for (int i2 = 0; i2 < measurements2.size(); i2++) {
            Measurement measurement = measurements2.valueAt(i2);
            if (measurement.endpoint != null) {
                conditionContext2.states.add(measurement);
            } else {
                BridgeSession clock = conditionContext2.clock;
                // A measurement whose socket creation failed is left out of states, and no new
                // socket is attempted for it while socketFailed stays set.
                if (!measurement.socketFailed) {
                    MessageBuilder builder5;
                    try {
                        NetworkHelper.initInstance();
                        Network network = measurement.network;
                        RadioAccessTechnology radioType = measurement.radioType;
                        // The id comes from a shared counter, so each endpoint gets a new id
                        // across passes; an attempt that fails below has still consumed one.
                        int endpointId = measurement.env.sequence.getAndIncrement();
                        LogEntry build;
                        try {
                            DatagramSocket socket = new DatagramSocket();
                            try {
                                // The flag is in kilobytes: a value of 256 sets both the receive
                                // and send buffers to 262144 bytes.
                                int bufferSize = ((Integer) FeatureFlags.endpointSocketBufferSizeKb.get()).intValue() * 1024;
                                socket.setReceiveBufferSize(bufferSize);
                                socket.setSendBufferSize(bufferSize);
                                // Binding to the measurement's Network and protecting the socket
                                // from the VPN route this socket's traffic over that network
                                // rather than through the tunnel. A failed protect aborts this
                                // endpoint.
                                network.bindSocket(socket);
                                if (!new VpnService().protect(socket)) {
                                    throw new VpnEstablishException("Could not protect socket from the VPN");
                                }
                                ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromDatagramSocket(socket);
                                // Below Android P the descriptor is duplicated first, so the fd
                                // detached below is a separate copy from the socket's own.
                                if (!BuildInfo2.isAtLeastP()) {
                                    descriptor = descriptor.dup();
                                }
                                // Each field is written through the builder's instance, with
                                // copyOnWrite first whenever that instance is not mutable.
                                // bitField0 bits 2, 16, 1 and 8 mark radioType, type, fd and id as
                                // present.
                                MessageBuilder endpointBuilder = LogEntry.DEFAULT_INSTANCE.newBuilder();
                                if (!endpointBuilder.instance.isMutable()) {
                                    endpointBuilder.copyOnWrite();
                                }
                                LogEntry entry = (LogEntry) endpointBuilder.instance;
                                entry.radioType = radioType.getNumber();
                                entry.bitField0 |= 2;
                                if (!endpointBuilder.instance.isMutable()) {
                                    endpointBuilder.copyOnWrite();
                                }
                                LogEntry entry2 = (LogEntry) endpointBuilder.instance;
                                entry2.type = GcsBridgeTroubleshooter.getTypeNumber(3);
                                entry2.bitField0 |= 16;
                                // detachFd takes the fd out of the ParcelFileDescriptor, which
                                // stops managing it; the endpoint then carries it as a plain int.
                                int fd = descriptor.detachFd();
                                if (!endpointBuilder.instance.isMutable()) {
                                    endpointBuilder.copyOnWrite();
                                }
                                LogEntry entry3 = (LogEntry) endpointBuilder.instance;
                                entry3.bitField0 |= 1;
                                entry3.fd = fd;
                                if (!endpointBuilder.instance.isMutable()) {
                                    endpointBuilder.copyOnWrite();
                                }
                                LogEntry entry4 = (LogEntry) endpointBuilder.instance;
                                entry4.bitField0 |= 8;
                                entry4.id = endpointId;
                                build = (LogEntry) endpointBuilder.build();
                            } catch (Throwable all) {
                                try {
                                    socket.close();
                                } catch (Throwable closeFailure) {
                                    StringUtils.addSuppressed(all, closeFailure);
                                }
                                throw all;
                            }
                            socket.close();
                        } catch (IOException e4) {
                            throw new VpnEstablishException(e4);
                        }
                        // The built entry is merged into the builder returned by dynamicMethod(5),
                        // and the data plane address is then written into that builder.
                        builder5 = (MessageBuilder) build.dynamicMethod(5);
                        builder5.mergeFrom(build);
                    } catch (VpnEstablishException e5) {
                        GcsLog.logErrorWithThrowable(e5, "Failed to create datagram socket ");
                        measurement.setEndpoint(null);
                        measurement.socketFailed = true;
                        measurement.env.failedMeasurements.add(measurement);
                        continue;
                    }
                    try {
                        // A missing data plane address is not fatal: the warning is logged and the
                        // endpoint is still stored, only without bit 4 and message.
                        String inetAddress = clock.getDataPlaneAddress(measurement.addrPrefs);
                        if (!builder5.instance.isMutable()) {
                            builder5.copyOnWrite();
                        }
                        LogEntry builder6 = (LogEntry) builder5.instance;
                        builder6.bitField0 |= 4;
                        builder6.message = inetAddress;
                        GcsLog.logDebug("Updated endpoint (fd %d) with data plane address %s", builder6.fd, ((LogEntry) builder5.instance).message);
                    } catch (RpcException e) {
                        GcsLog.logWarningWithThrowable(e, "Failed to update endpoint (fd %d) for Network %s: %s", ((LogEntry) builder5.instance).fd, measurement, "could not determine data plane address");
                    }
                    measurement.setEndpoint((LogEntry) builder5.build());
                    // With MSS/MTU detection on, a TCP socket is opened on the same network only
                    // to obtain a protected fd, which is stored as tunnelFd. Success or failure
                    // here does not change whether the measurement joins states.
                    if (((Boolean) TunnelFlags.enableMssMtuDetection.get()).booleanValue()) {
                        try {
                            NetworkHelper.initInstance();
                            Network network2 = measurement.network;
                            // The thread's stats tag is switched to 29 while the socket is made,
                            // then restored in finally, so the tag does not carry over to later
                            // traffic on this thread.
                            int oldTag = TrafficStats.getThreadStatsTag();
                            TrafficStats.setThreadStatsTag(29);
                            int tcpFd;
                            try {
                                Socket socket2 = new Socket();
                                try {
                                    network2.bindSocket(socket2);
                                    if (BuildInfo2.isTagSocketSupported()) {
                                        TrafficStats.tagSocket(socket2);
                                    }
                                    if (!new VpnService().protect(socket2)) {
                                        throw new VpnEstablishException("Could not protect socket from the VPN");
                                    }
                                    ParcelFileDescriptor tcpDescriptor = ParcelFileDescriptor.fromSocket(socket2);
                                    if (!BuildInfo2.isAtLeastP()) {
                                        tcpDescriptor = tcpDescriptor.dup();
                                    }
                                    tcpFd = tcpDescriptor.detachFd();
                                } catch (Throwable socket3) {
                                    try {
                                        socket2.close();
                                    } catch (Throwable closeFailure2) {
                                        StringUtils.addSuppressed(socket3, closeFailure2);
                                    }
                                    throw socket3;
                                }
                                socket2.close();
                            } catch (IOException e2) {
                                throw new VpnEstablishException(e2);
                            } finally {
                                TrafficStats.setThreadStatsTag(oldTag);
                            }
                            measurement.tunnelFd = tcpFd;
                        } catch (VpnEstablishException e3) {
                            GcsLog.logWarningWithThrowable(e3, "cannot create native tcp socket fd for Network %s", measurement.network);
                            // On failure, closeFd is called on the measurement; the UDP endpoint
                            // set above stays in place.
                            measurement.closeFd();
                        }
                    }
                    conditionContext2.states.add(measurement);
                }
            }
        }
        // Each collected measurement is passed to DispatchingConsumer with selector 12 before
        // ranking.
        Collection$_EL.stream(conditionContext2.states).forEach(new DispatchingConsumer(conditionContext2, 12));
        // With zero or one entries the list keeps its order. With no usable current network,
        // byStartRank is used. A dual-stack current network chooses between byRange and byEndRank,
        // and any other current network uses byDefault. Sorting is in place, and the sorted list
        // becomes the spec's endpoint ranges.
        if (comparator2.state.states.size() <= 1) {
            unsortedMatchingRanges = comparator2.state.states;
        } else {
            Measurement match = comparator2.state.owner.getCurrent();
            if (match == null || match.closed) {
                Collections.sort(comparator2.state.states, comparator2.byStartRank);
                unsortedMatchingRanges = comparator2.state.states;
            } else if (match.isDualStack()) {
                EventQueue queue = match.eventQueue;
                ConditionContext conditionContext22 = comparator2.state;
                boolean useRange = false;
                // The range order is only considered when the queue's network is connected and in
                // state 3. It must also be invalid, lack a config, have dataPlaneCaseNumber 0, or
                // have been last seen more than dataPlaneCaseNumber ms before lastUpdateMillis.
                if (((Measurement) queue.network).isConnected()) {
                    Measurement measurement2 = (Measurement) queue.network;
                    if (measurement2.state == 3 && (!measurement2.isValid() || queue.config == null || ((RangedCondition) queue.config).dataPlaneCaseNumber == 0 || conditionContext22.lastUpdateMillis - measurement2.lastSeenMillis > ((RangedCondition) queue.config).dataPlaneCaseNumber)) {
                        NetworkMonitor monitor3 = (NetworkMonitor) queue.monitor;
                        boolean backoffExpired = false;
                        // A currentBackoff of -1 disables this check. Otherwise the backoff counts
                        // as expired when the active network is disconnected or was last seen more
                        // than currentBackoff ms ago.
                        if (monitor3.currentBackoff != -1L) {
                            if (!monitor3.activeNetwork.isConnected()) {
                                GcsLog.logWarning("Expected active network={%s}", monitor3.activeNetwork);
                                backoffExpired = true;
                            } else if (conditionContext22.lastUpdateMillis - monitor3.activeNetwork.lastSeenMillis > monitor3.currentBackoff) {
                                backoffExpired = true;
                            }
                        }
                        if (backoffExpired) {
                            NetworkMonitor monitor2 = (NetworkMonitor) queue.monitor;
                            long millis2 = monitor2.currentBackoff;
                            if (millis2 != -1L) {
                                // Expiry doubles the backoff, capped at maxBackoff: 4000 becomes
                                // 8000, or 6000 if maxBackoff is 6000.
                                monitor2.currentBackoff = Math.min(millis2 + millis2, monitor2.maxBackoff);
                            }
                            useRange = true;
                        } else {
                            // Without expiry, the first listener condition that matches the
                            // context halves the backoff, floored at minBackoff, and selects the
                            // range order. For example, 4000 becomes 2000, or 3000 if minBackoff
                            // is 3000. If no condition matches, byEndRank is used.
                            Iterator<Condition> it3 = ((List) queue.listeners).iterator();
                            while (it3.hasNext()) {
                                if (it3.next().matches(conditionContext22)) {
                                    NetworkMonitor monitor = (NetworkMonitor) queue.monitor;
                                    long millis = monitor.currentBackoff;
                                    if (millis != -1L) {
                                        monitor.currentBackoff = Math.max(millis / 2L, monitor.minBackoff);
                                    }
                                    useRange = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (useRange) {
                    Collections.sort(comparator2.state.states, comparator2.byRange);
                } else {
                    Collections.sort(comparator2.state.states, comparator2.byEndRank);
                }
                unsortedMatchingRanges = comparator2.state.states;
            } else {
                Collections.sort(comparator2.state.states, comparator2.byDefault);
                unsortedMatchingRanges = comparator2.state.states;
            }
        }
        FlashSpec spec;
        // With no ranked endpoints, the default ranges fill both range arguments, and the header
        // comes from any TransferRecord whatever its presence bit. Otherwise the header requires
        // bit 1, and the conditions come from defaultRat.
        if (unsortedMatchingRanges.isEmpty()) {
            TransferRecord transferRecord = (TransferRecord) update4.highPriority;
            SessionConfig3 header;
            if (transferRecord != null) {
                SessionConfig3 transferHeader = transferRecord.sessionConfig;
                header = transferHeader == null ? SessionConfig3.DEFAULT_INSTANCE : transferHeader;
            } else {
                header = null;
            }
            // Both branches pass the metered state, poll interval, and the TUN fd and started flag
            // from the scheduler.
            spec = NetworkHelper.buildProbeRequest(header, Internet.DEFAULT_INTERNET_UNSORTED_MATCHING_RANGES, NetworkConfig.isMetered(vpnService), update4.pollIntervalSeconds, ((TunInterface) update4.scheduler).getFd(), ((TunInterface) update4.scheduler).isStarted(), Internet.DEFAULT_INTERNET_UNSORTED_MATCHING_RANGES);
        } else {
            TransferRecord highPriority = (TransferRecord) update4.highPriority;
            SessionConfig3 header;
            if (highPriority != null && (highPriority.bitField0 & 1) != 0) {
                SessionConfig3 priorityHeader = highPriority.sessionConfig;
                header = priorityHeader == null ? SessionConfig3.DEFAULT_INSTANCE : priorityHeader;
            } else {
                header = null;
            }
            spec = NetworkHelper.buildProbeRequest(header, unsortedMatchingRanges, NetworkConfig.isMetered(vpnService), update4.pollIntervalSeconds, ((TunInterface) update4.scheduler).getFd(), ((TunInterface) update4.scheduler).isStarted(), ((ConditionEnv) update4.defaultRat).getConditions());
        }
        try {
            FlashController flashProvider = eventLoop.flashProvider;
            flashProvider.handler.assertOnHandlerThread();
            Envelope sessionState;
            updateSpec: {
                // Without a flash instance, nothing is pushed and sessionState stays null, so the
                // post-update block is skipped just as for an unchanged spec.
                if (flashProvider.flash == null) {
                    GcsLog.logError("Trying to update spec but Flash is null");
                    sessionState = null;
                    break updateSpec;
                }
                int specHash;
                // A mutable spec is hashed on every call. An immutable one caches its hash in
                // memoizedHashCode, where 0 means not yet computed, so a real hash of 0 is
                // recomputed each time.
                if (spec.isMutable()) {
                    specHash = spec.computeHashCode();
                } else {
                    specHash = spec.memoizedHashCode;
                    if (specHash == 0) {
                        specHash = spec.computeHashCode();
                        spec.memoizedHashCode = specHash;
                    }
                }
                // An unchanged spec is not pushed again
                if (flashProvider.lastSpecMillis != 0L) {
                    // A lastSpecMillis of 0 means nothing has been pushed yet, so the first spec
                    // is always sent; afterwards only the hashes are compared, not the spec
                    // contents.
                    if (specHash == flashProvider.specHash) {
                        GcsLog.logInfo("Hashcode(%d) matches, ignoring new flash spec", specHash);
                        sessionState = null;
                        break updateSpec;
                    }
                    GcsLog.logDebug("Pushing new spec after %d ms", SystemClock.elapsedRealtime() - flashProvider.lastSpecMillis);
                }
                // The following block writes the endpoint list, the uplink and downlink radios and
                // the full spec description to specLog.
                FlashController.specLog.logf("FlashSpec", "Endpoints:\n");
                for (LogEntry specEndpoint : (Iterable<LogEntry>) spec.endpoints) {
                    RadioAccessTechnology rat = RadioAccessTechnology.forNumber(specEndpoint.radioType);
                    if (rat == null) {
                        rat = RadioAccessTechnology.UNKNOWN_RAT;
                    }
                    FlashController.specLog.logf("FlashSpec", "  - %s (id %d, fd %d, %s)\n", NetworkHelper.radioName(rat), specEndpoint.id, specEndpoint.fd, FlashController.ipVersionName(specEndpoint));
                }
                if (spec.skipTun) {
                    FlashController.specLog.log("FlashSpec", "Skip using TUN");
                }
                Batch uplink = spec.header;
                // Uplink fds come from the Options values for payload case 1, or from the Ack
                // token list for case 2, which is labelled as bonding. Each fd is resolved to the
                // radio name of the endpoint holding it.
                if (((uplink == null ? Batch.DEFAULT_INSTANCE : uplink).presenceBits & 1) != 0) {
                    StringBuilder builder = new StringBuilder();
                    Batch uplink2 = spec.header;
                    Response mode = (uplink2 == null ? Batch.DEFAULT_INSTANCE : uplink2).response;
                    if (mode == null) {
                        mode = Response.DEFAULT_INSTANCE;
                    }
                    List fds = new ArrayList<>();
                    int payloadCase = mode.payloadCase_;
                    if (payloadCase == 1) {
                        fds = ((Options) mode.payload_).values;
                    }
                    if (payloadCase == 2) {
                        builder.append(" (bonding)");
                        fds = (mode.payloadCase_ == 2 ? (Ack) mode.payload_ : Ack.DEFAULT_INSTANCE).token_;
                    }
                    for (Integer fdValue : (List<Integer>) fds) {
                        int intValue = fdValue;
                        for (LogEntry specEndpoint : (Iterable<LogEntry>) spec.endpoints) {
                            if (specEndpoint.fd == intValue) {
                                builder.append(' ');
                                RadioAccessTechnology rat = RadioAccessTechnology.forNumber(specEndpoint.radioType);
                                if (rat == null) {
                                    rat = RadioAccessTechnology.UNKNOWN_RAT;
                                }
                                builder.append(NetworkHelper.radioName(rat));
                            }
                        }
                    }
                    FlashController.specLog.logf("FlashSpec", "Uplink:  %s", builder.toString());
                }
                if ((spec.bitField0_ & 2) != 0) {
                    StringBuilder builder = new StringBuilder();
                    Ping downlink = spec.geometry;
                    Iterator iterator = (downlink == null ? Ping.DEFAULT_INSTANCE : downlink).token_.iterator();
                    while (iterator.hasNext()) {
                        int intValue = (Integer) iterator.next();
                        for (LogEntry specEndpoint : (Iterable<LogEntry>) spec.endpoints) {
                            if (specEndpoint.fd == intValue) {
                                builder.append(' ');
                                RadioAccessTechnology rat = RadioAccessTechnology.forNumber(specEndpoint.radioType);
                                if (rat == null) {
                                    rat = RadioAccessTechnology.UNKNOWN_RAT;
                                }
                                builder.append(NetworkHelper.radioName(rat));
                                // Besides logging, the downlink loop records the matched
                                // endpoint's data plane address; if several downlink fds match,
                                // the last one wins.
                                flashProvider.dataPlaneAddress = specEndpoint.message;
                            }
                        }
                    }
                    FlashController.specLog.logf("FlashSpec", "Downlink:%s", builder.toString());
                }
                FlashController.specLog.logf("FlashSpec", "= [%s]\n", FlashController.describeSpec(spec));
                try {
                    // The spec goes to the native side as serialized bytes, and the reply is
                    // parsed as an Envelope. A decode failure is rethrown as FlashException, so
                    // the outer catch handles it like a native failure.
                    byte[] response = flashProvider.flash.updateSpecNative(spec.toByteArray());
                    ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
                    ProtoMessage parsed = ProtoMessage.parsePartialFrom(Envelope.DEFAULT_INSTANCE, response, 0, response.length, registry);
                    ProtoMessage.checkInitialized(parsed);
                    sessionState = (Envelope) parsed;
                } catch (FlashException flashFailure) {
                    FlashController.specLog.log("FlashException", flashFailure.getMessage());
                    throw flashFailure;
                } catch (InvalidProtocolException decodeFailure) {
                    FlashController.specLog.log("FlashException", "Failed to decode metrics");
                    throw new FlashException("Failed to decode metrics", decodeFailure);
                }
                // Hash and time are stored only after a successful push. After a failure the old
                // hash remains, so the same spec is tried again on the next pass.
                flashProvider.specHash = specHash;
                flashProvider.lastSpecMillis = SystemClock.elapsedRealtime();
            }
            if (sessionState != null) {
                // In debug mode, message 4 is queued when batching is on and attempts is not 2, or
                // when batching is off and attempts is 1.
                if (eventLoop.debugEnabled) {
                    if (NetworkHelper.isBatchingEnabled() && eventLoop.attempts != 2) {
                        eventLoop.listener.sendEmptyMessage(4);
                    }
                    if (!NetworkHelper.isBatchingEnabled() && eventLoop.attempts == 1) {
                        eventLoop.listener.sendEmptyMessage(4);
                    }
                }
                FlashTransitions.logTunnelConfig(eventLoop, sessionState);
                GcsBridgeTroubleshooter.logSessionEvent(eventLoop.service, eventLoop.sequence, 3);
                // With no downlink fds in the spec, the current and secondary networks are cleared
                // and a RAT change to null is reported.
                if ((spec.geometry == null ? Ping.DEFAULT_INSTANCE : spec.geometry).token_.size() == 0) {
                    eventLoop.scheduler.setCurrent(null);
                    eventLoop.scheduler.setSecondary(null);
                    FlashTransitions.onRatChanged(eventLoop, null);
                }
                SparseArray<Measurement> measurements3 = eventLoop.scheduler.getMeasurements();
                Batch batch = spec.header == null ? Batch.DEFAULT_INSTANCE : spec.header;
                // Invalid measurements get 101 for both phase and status, and those without an
                // endpoint get 4 for both. For the rest, the phase depends on where the endpoint's
                // fd sits in the uplink list, and the status becomes 4 only when the measurement
                // is not connected.
                for (int i3 = 0; i3 < measurements3.size(); i3++) {
                    Measurement measurement3 = measurements3.valueAt(i3);
                    if (!measurement3.isValid()) {
                        measurement3.setPhase(101);
                        measurement3.setStatus(101);
                    } else {
                        LogEntry endpoint = measurement3.endpoint;
                        if (endpoint == null) {
                            measurement3.setPhase(4);
                            measurement3.setStatus(4);
                        } else {
                            int fd = endpoint.fd;
                            Response items = batch.response == null ? Response.DEFAULT_INSTANCE : batch.response;
                            int payloadCase = items.payloadCase_;
                            List token2;
                            if (GcsBridgeTroubleshooter.mapToOrigin(payloadCase) == 3) {
                                token2 = (payloadCase == 2 ? (Ack) items.payload_ : Ack.DEFAULT_INSTANCE).token_;
                            } else if (GcsBridgeTroubleshooter.mapToOrigin(payloadCase) == 2) {
                                token2 = (payloadCase == 1 ? (Options) items.payload_ : Options.DEFAULT_INSTANCE).values;
                            } else {
                                token2 = Collections.emptyList();
                            }
                            // The phase stays 4 when the fd is absent from the uplink list. With
                            // Ack (origin 3), every listed fd gets 3. With Options (origin 2),
                            // values [12, 15] give fd 12 phase 3 and fd 15 phase 5.
                            int phase2 = 4;
                            for (int i4 = 0; i4 < token2.size(); i4++) {
                                if (((Integer) token2.get(i4)).intValue() != fd) {
                                    continue;
                                }
                                Response response = batch.response == null ? Response.DEFAULT_INSTANCE : batch.response;
                                if (GcsBridgeTroubleshooter.mapToOrigin(response.payloadCase_) == 3) {
                                    phase2 = 3;
                                } else if (GcsBridgeTroubleshooter.mapToOrigin(response.payloadCase_) == 2) {
                                    // Only the first listed endpoint is primary
                                    phase2 = i4 == 0 ? 3 : 5;
                                }
                                break;
                            }
                            measurement3.setPhase(phase2);
                            if (!measurement3.isConnected()) {
                                measurement3.setStatus(4);
                            }
                        }
                    }
                }
                // Runs after every phase is set. It logs one DeviceInfo per measurement with
                // status number 5, carrying the radio, network type, state and status under bits
                // 1, 2, 4, 0x8000 and 0x10000.
                for (int i5 = 0; i5 < measurements3.size(); i5++) {
                    Measurement measurement4 = measurements3.valueAt(i5);
                    MessageBuilder deviceBuilder = DeviceInfo.DEFAULT_INSTANCE.newBuilder();
                    if (!deviceBuilder.instance.isMutable()) {
                        deviceBuilder.copyOnWrite();
                    }
                    DeviceInfo info = (DeviceInfo) deviceBuilder.instance;
                    info.count = GcsBridgeTroubleshooter.getStatusNumber(5);
                    info.bitField0 |= 1;
                    RadioAccessTechnology radioType2 = measurement4.radioType;
                    if (!deviceBuilder.instance.isMutable()) {
                        deviceBuilder.copyOnWrite();
                    }
                    DeviceInfo info2 = (DeviceInfo) deviceBuilder.instance;
                    info2.level = radioType2.getNumber();
                    info2.bitField0 |= 2;
                    NetworkType2 networkType = measurement4.networkType;
                    if (!deviceBuilder.instance.isMutable()) {
                        deviceBuilder.copyOnWrite();
                    }
                    DeviceInfo info3 = (DeviceInfo) deviceBuilder.instance;
                    info3.code = networkType.getNumber();
                    info3.bitField0 |= 4;
                    int num = measurement4.state;
                    if (!deviceBuilder.instance.isMutable()) {
                        deviceBuilder.copyOnWrite();
                    }
                    DeviceInfo info4 = (DeviceInfo) deviceBuilder.instance;
                    info4.height = VpnUtil.getEnumNumber(num);
                    info4.bitField0 |= 0x8000;
                    int num2 = measurement4.status;
                    if (!deviceBuilder.instance.isMutable()) {
                        deviceBuilder.copyOnWrite();
                    }
                    DeviceInfo info5 = (DeviceInfo) deviceBuilder.instance;
                    info5.depth = VpnUtil.getEnumNumber(num2);
                    info5.bitField0 |= 0x10000;
                    DeviceInfo status = (DeviceInfo) deviceBuilder.build();
                    eventLoop.executor.logDeviceInfo(eventLoop.service, eventLoop.sequence, status);
                }
                Measurement primary3 = eventLoop.scheduler.getCurrent();
                // The switching reason is updated only when the current network is cellular and in
                // state 3.
                if (primary3 != null && primary3.radioType == RadioAccessTechnology.CELLULAR && primary3.state == 3) {
                    FlashTransitions.updateSwitchingReason(eventLoop, eventLoop.scheduler.getCurrent());
                }
                FlashTransitions.updateUnderlyingNetworks(eventLoop, measurements3);
            }
        } catch (FlashException e6) {
            GcsBridgeTroubleshooter.logSessionEvent(eventLoop.service, eventLoop.sequence, 6);
            GcsLog.logWarningWithThrowable(e6, "Unable to update flash with spec: '%s'", spec);
            eventLoop.listener.sendTunnelFailure(DisconnectReason.FLASH_EXCEPTION);
        }
        // Metrics are fetched only once suppressFlashMetricsDurationMinutes have passed since
        // deadlineMs; with the flag at 10, more than 600000 ms must have elapsed. A failed fetch
        // still logs the tunnel config, with null metrics.
        if (SystemClock.elapsedRealtime() - eventLoop.deadlineMs > TimeUnit.MINUTES.toMillis((long) ((Integer) FeatureFlags.suppressFlashMetricsDurationMinutes.get()).intValue())) {
            Envelope metrics;
            try {
                metrics = eventLoop.flashProvider.getMetrics();
            } catch (FlashException e7) {
                GcsLog.logWarningWithThrowable(e7, "Failed to get Flash metrics");
                metrics = null;
            }
            FlashTransitions.logTunnelConfig(eventLoop, metrics);
        }
    }
}
