/*
 * Static helpers that serve two groups of callers: future and executor utilities, and
 * network-handling steps for a tunnel session held in a ProbeSession. Most session helpers first
 * assert they are on the session's handler thread, then read or update shared ProbeSession fields
 * such as radioType, backoffLevel, pendingNetwork, isRunning and deadlineMs, and report through
 * the session's executor or BridgeSetupTask. computeRestrictions collects numbered restriction
 * reasons from bypass settings, stored disallowed packages and the chosen network's measurement.
 * performOatesAuth sends a JSON POST over a given Network and turns the JSON reply into an
 * AuthResponse proto. The future helpers wrap, combine, time-limit or create ListenableFutures,
 * mostly attaching listeners through DirectExecutor.
 */
package unnamed;

import android.content.Context;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import j$.util.Optional;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds only static helpers; the private constructor means the sole instance is the one
 * ensureInstance creates.
 */
public final class FlashTransitions {
    /**
     * volatile is required by the double-checked locking in ensureInstance, so a thread that sees
     * a non-null reference also sees the object fully constructed.
     */
    private static volatile FlashTransitions instance;

    private FlashTransitions() {
    }

    /**
     * Precondition: the future must already be done; otherwise checkState fails with a message
     * naming the future. Only after that check is the value read through StringUtils.getDone.
     */
    public static Object getDoneValue(Future future) {
        FlagPreconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return StringUtils.getDone(future);
    }

    /**
     * The adapter keeps a reference to the future so that, when the listener runs on the given
     * executor, it can read the outcome and pass it to the callback.
     */
    public static void addListener(ListenableFuture listenable, FutureCallback callback, Executor executor) {
        listenable.addListener(new CallbackAdapter(listenable, callback), executor);
    }

    /**
     * An AbstractFutureBase passes its own cancellation on. Otherwise the future is cancelled without
     * interrupt, and only if listenable is already cancelled. A null on either side does nothing.
     */
    public static void propagateCancel(ListenableFuture listenable, Future future) {
        if (listenable instanceof AbstractFutureBase) {
            AbstractFutureBase basicFuture = (AbstractFutureBase) listenable;
            basicFuture.propagateCancellationTo(future);
        } else if (listenable != null && listenable.isCancelled() && future != null) {
            future.cancel(false);
        }
    }

    /**
     * Masks to the low 8 bits so negative bytes map to 128..255 instead of keeping their sign,
     * e.g. (byte) -1 becomes 255 rather than -1.
     */
    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    /**
     * Linear scan of the half-open range [start, end), returning the first matching index or -1.
     * end must not exceed array.length. Example: array {4, 7, 7}, value 7, start 0, end 3 returns
     * 1.
     */
    public static int indexOfInRange(int[] array, int value, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empty varargs give the shared empty list; otherwise a PrimitiveArrayList spanning the whole
     * array, from index 0 to its length.
     */
    public static List asList(int... backingArray) {
        int size = backingArray.length;
        if (size == 0) {
            return Collections.emptyList();
        }
        return new PrimitiveArrayList(backingArray, 0, size);
    }

    /**
     * Combines all given futures; passes false as the combiner's first argument, unlike
     * allOfIterableFailFast.
     */
    public static FutureCombiner allOfIterable(Iterable futures) {
        return new FutureCombiner(false, ImmutableList.copyOf(futures));
    }

    @SafeVarargs
    public static FutureCombiner allOfArray(ListenableFuture... futures) {
        return new FutureCombiner(false, ImmutableList.copyOf(futures));
    }

    /**
     * Same as allOfIterable except for the true flag passed to FutureCombiner.
     */
    public static FutureCombiner allOfIterableFailFast(Iterable futures) {
        return new FutureCombiner(true, ImmutableList.copyOf(futures));
    }

    /**
     * Does nothing when the request has no tracker; otherwise a Consumer2 carrying the message and
     * the code 10 is applied to the tracker.
     */
    private static void reportError(VpnRequest networkState, String message) {
        networkState.getTracker().ifPresent(new Consumer2(message, 10));
    }

    /**
     * Records why cellular is used while a Wi-Fi network is known. It runs on the handler thread
     * and stores a new reason code in pendingNetwork only when that code changes.
     */
    static void updateSwitchingReason(ProbeSession session, Measurement cellularMeasurement) {
        session.listener.assertOnHandlerThread();
        // Acts only when given a cellular measurement; a null or non-cellular one leaves
        // pendingNetwork untouched.
        if (cellularMeasurement == null || !(cellularMeasurement.radioType == RadioAccessTechnology.CELLULAR)) {
            return;
        }
        Measurement wifiMeasurement = null;
        SparseArray measurements = session.scheduler.getMeasurements();
        // Takes the first Wi-Fi entry in the scheduler's SparseArray, which is iterated in
        // ascending key order. With no Wi-Fi entry, the method returns without recording anything.
        for (int i = 0; i < measurements.size(); i++) {
            if (((Measurement) measurements.valueAt(i)).radioType == RadioAccessTechnology.WIFI) {
                wifiMeasurement = (Measurement) measurements.valueAt(i);
                break;
            }
        }
        if (wifiMeasurement == null) {
            return;
        }
        // Reason codes: connected with no endpoint gives 2. Connected with an endpoint gives 1
        // unless a switch is pending and not settled; in that case it gives 7 on the first attempt
        // (retryCount 0) and 8 afterwards. Not connected and not validated gives 3, status 4 gives
        // 5, status 5 gives 6, and anything else gives 0. Example: connected, endpoint set,
        // pending unsettled switch, retryCount 2 gives 8.
        int newReason;
        // The Wi-Fi measurement's own environment handler must also be on its thread before its
        // connection state is read.
        wifiMeasurement.env.handler.assertOnHandlerThread();
        if (wifiMeasurement.isConnected()) {
            if (wifiMeasurement.endpoint == null) {
                newReason = 2;
            } else {
                if (!wifiMeasurement.isPendingSwitch() || wifiMeasurement.isSettled()) {
                    newReason = 1;
                } else {
                    if (wifiMeasurement.retryCount == 0) {
                        newReason = 7;
                    } else {
                        newReason = 8;
                    }
                }
            }
        } else if (!wifiMeasurement.validated) {
            newReason = 3;
        } else if (wifiMeasurement.status == 4) {
            newReason = 5;
        } else if (wifiMeasurement.status == 5) {
            newReason = 6;
        } else {
            newReason = 0;
        }
        // An empty pendingNetwork compares as -1, so the first reason computed is always stored.
        // Computing the same reason again logs nothing.
        if (((Integer) session.pendingNetwork.orElse(Integer.valueOf(-1))).intValue() != newReason) {
            session.pendingNetwork = Optional.of(Integer.valueOf(newReason));
            // Every reason other than 1 is logged by name and ends the method; 0 has no named case
            // and is logged as UNKNOWN.
            if (newReason != 1) {
                String reason;
                switch (newReason) {
                    case 1:
                        reason = "SWITCHING";
                        break;
                    case 2:
                        reason = "NO_ASSOCIATED_ENDPOINT";
                        break;
                    case 3:
                        reason = "PLATFORM_INVALIDATED";
                        break;
                    case 5:
                        reason = "ENDPOINT_FAILURE";
                        break;
                    case 6:
                        reason = "ENDPOINT_REGISTRATION_TIMEOUT";
                        break;
                    case 7:
                        reason = "ENDPOINT_REGISTRATION_IN_PROGRESS";
                        break;
                    case 8:
                        reason = "REATTEMPTING_ENDPOINT_REGISTRATION";
                        break;
                    default:
                        reason = "UNKNOWN";
                        break;
                }
                InMemoryLogs.logWithTag("Notification", "Reason: %s", reason);
                return;
            }
            NetworkConfig probeResult = session.probeResult;
            // Reached only when the newly stored reason is 1.
            InMemoryLogs.logWithTag("Notification", "Using cell over wifi because of %d", Integer.valueOf(0));
        }
    }

    /**
     * Tracks the radio type of the session's default network, using UNKNOWN_RAT when there is
     * none. On a change it logs the new type, refreshes the switching reason and may log a new
     * DeviceProfile level.
     */
    static void onRatChanged(ProbeSession session, Measurement defaultMeasurement) {
        session.listener.assertOnHandlerThread();
        int maxQueueSize = session.maxQueueSize;
        RadioAccessTechnology networkType = RadioAccessTechnology.UNKNOWN_RAT;
        if (defaultMeasurement != null) {
            networkType = defaultMeasurement.radioType;
        }
        if (session.radioType != networkType) {
            InMemoryLogs.logWithTag("Notification", "Bridge is using: %s", FlashUtils.radioTypeName(networkType));
            updateSwitchingReason(session, defaultMeasurement);
            session.radioType = networkType;
            // Level 3 means no known network and 4 means any known type. Example: switching from
            // Wi-Fi to cellular keeps level 4, so no profile is logged; losing every network moves
            // to 3 and logs one.
            int backoffLevel = networkType == RadioAccessTechnology.UNKNOWN_RAT ? 3 : 4;
            if (session.backoffLevel != backoffLevel) {
                session.backoffLevel = backoffLevel;
                // Every field write below follows the same builder rule: if the builder's message
                // reports it is not mutable, ensureMutable is called before the field is set.
                MessageBuilder latencyStats = DeviceProfile.DEFAULT_INSTANCE.newBuilder();
                if (!latencyStats.message.isMutable()) {
                    latencyStats.ensureMutable();
                }
                DeviceProfile latencyStats2 = (DeviceProfile) latencyStats.message;
                latencyStats2.level = EnumMapper.getLevelNumber(backoffLevel);
                // Marks the level field as present in the message's bitField0.
                latencyStats2.bitField0 |= 32;
                session.executor.logDeviceProfile(session.service, session.sequence, (DeviceProfile) latencyStats.build());
                return;
            }
        }
    }

    /**
     * Reports a tunnel event for one network as a DeviceInfo, then either pings, if the downlink
     * already passed, or starts the tunnel timers once. logConfig also asks for the provider's
     * metrics to be logged first.
     */
    static void handleTunnelEvent(ProbeSession session, Measurement networkMeasurement, boolean logConfig) {
        session.listener.assertOnHandlerThread();
        int maxQueueSize = session.maxQueueSize;
        if (logConfig && session.flashProvider != null) {
            try {
                logTunnelConfig(session, session.flashProvider.getMetrics());
            } catch (FlashException e) {
                // A FlashException while reading metrics is only logged, so the DeviceInfo below
                // is still built and sent.
                GcsLog.logVerbose("Flash Error");
            }
        }
        int currentQueueSize = session.maxQueueSize;
        MessageBuilder deviceInfo = DeviceInfo.DEFAULT_INSTANCE.newBuilder();
        if (!deviceInfo.message.isMutable()) {
            deviceInfo.ensureMutable();
        }
        DeviceInfo deviceInfo2 = (DeviceInfo) deviceInfo.message;
        // Each setter is followed by OR-ing its presence bit into bitField0: 1 for count, 2 for
        // level, 4 for code and 1024 for limit.
        deviceInfo2.count = EnumMapper.getStatusNumber(5);
        deviceInfo2.bitField0 |= 1;
        RadioAccessTechnology networkType = networkMeasurement.radioType;
        if (!deviceInfo.message.isMutable()) {
            deviceInfo.ensureMutable();
        }
        DeviceInfo deviceInfo3 = (DeviceInfo) deviceInfo.message;
        deviceInfo3.level = networkType.getNumber();
        deviceInfo3.bitField0 |= 2;
        NetworkType2 networkCapabilityType = networkMeasurement.networkType;
        if (!deviceInfo.message.isMutable()) {
            deviceInfo.ensureMutable();
        }
        DeviceInfo deviceInfo4 = (DeviceInfo) deviceInfo.message;
        deviceInfo4.code = networkCapabilityType.getNumber();
        deviceInfo4.bitField0 |= 4;
        // A validated network is reported with level 4 and an unvalidated one with 6, both mapped
        // through getLevelNumber.
        int i = networkMeasurement.validated ? 4 : 6;
        if (!deviceInfo.message.isMutable()) {
            deviceInfo.ensureMutable();
        }
        DeviceInfo deviceInfo5 = (DeviceInfo) deviceInfo.message;
        deviceInfo5.limit = EnumMapper.getLevelNumber(i);
        deviceInfo5.bitField0 |= 1024;
        DeviceInfo deviceInfo6 = (DeviceInfo) deviceInfo.build();
        session.executor.logDeviceInfo(session.service, session.sequence, deviceInfo6);
        // A passed downlink takes precedence: only a ping is sent and no timers are started.
        if (session.downlinkPassed) {
            session.listener.sendFlashPing();
        } else if (logConfig && !session.isRunning) {
            // isRunning is set before the timers are scheduled, so a later event with logConfig
            // cannot schedule them again.
            session.isRunning = true;
            if (networkMeasurement.radioType == RadioAccessTechnology.WIFI) {
                VpnMessageHandler listener = session.listener;
                DisconnectReason timeoutReason = DisconnectReason.TUNNEL_START_TIMEOUT;
                int timeoutMs = ((Integer) ConnectivityFlags.tunnelInitRetryTimeoutAfterMs.get()).intValue();
                // Only Wi-Fi networks get a delayed message 1 carrying TUNNEL_START_TIMEOUT; its
                // delay in milliseconds comes from tunnelInitRetryTimeoutAfterMs.
                listener.sendMessageDelayed(listener.obtainMessage(1, timeoutReason), timeoutMs);
            }
            // A delay of 0 sends the network timeout for this network right away.
            session.listener.sendNetworkTimeout(networkMeasurement.network, 0L);
        }
    }

    /**
     * Logs the envelope as the primary of a ConnectionState2 inside an AppState, but only when the
     * envelope is non-null, has bit 1 set and its report has bit 2 set.
     */
    static void logTunnelConfig(ProbeSession session, Envelope envelope) {
        session.listener.assertOnHandlerThread();
        // A null report is read as Report.DEFAULT_INSTANCE, so the bit test runs on the default's
        // bits instead of throwing.
        if (envelope == null || (envelope.bitField0 & 1) == 0 || (((envelope.report == null ? Report.DEFAULT_INSTANCE : envelope.report).bitField0 & 2) == 0)) {
            return;
        }
        AndroidContextWrapper context = session.service;
        int sequence = session.sequence;
        MessageBuilder connectionState = ConnectionState2.DEFAULT_INSTANCE.newBuilder();
        if (!connectionState.message.isMutable()) {
            connectionState.ensureMutable();
        }
        ProtoMessage stateMessage = connectionState.message;
        ConnectionState2 connectionState1 = (ConnectionState2) stateMessage;
        connectionState1.state = EnumMapper.getStateNumber(5);
        connectionState1.bitField0 |= 1;
        if (!stateMessage.isMutable()) {
            connectionState.ensureMutable();
        }
        ConnectionState2 connectionState2 = (ConnectionState2) connectionState.message;
        connectionState2.primary = envelope;
        connectionState2.bitField0 |= 2;
        ConnectionState2 connectionState3 = (ConnectionState2) connectionState.build();
        MessageBuilder appState = AppState.DEFAULT_INSTANCE.newBuilder();
        if (!appState.message.isMutable()) {
            appState.ensureMutable();
        }
        AppState appState2 = (AppState) appState.message;
        // getClass() acts as a null check: a null message throws a NullPointerException before it
        // is stored.
        connectionState3.getClass();
        appState2.connectionState = connectionState3;
        // Bit 2048 marks connectionState as present in the AppState.
        appState2.bitField0 |= 2048;
        BridgeSetupTask.logExtensionForRequest(context, Optional.of(Integer.valueOf(sequence)), appState);
        // deadlineMs takes the monotonic elapsedRealtime clock at the moment the config is logged,
        // so wall-clock changes do not affect it.
        session.deadlineMs = SystemClock.elapsedRealtime();
    }

    /**
     * Passes every network with status 3 to the probe config as the tunnel's underlying networks.
     */
    static void updateUnderlyingNetworks(ProbeSession session, SparseArray measurements) {
        session.listener.assertOnHandlerThread();
        List arrayList = new ArrayList();
        Network cellularNetwork = null;
        for (int i = 0; i < measurements.size(); i++) {
            Measurement entry = (Measurement) measurements.valueAt(i);
            if (entry.status == 3) {
                if (entry.radioType == RadioAccessTechnology.CELLULAR) {
                    // Each later cellular entry with status 3 replaces the earlier one, so at most
                    // one cellular network is passed on. Example: Wi-Fi(3), cellular(3), other(2)
                    // gives [cellular, Wi-Fi].
                    cellularNetwork = entry.network;
                } else {
                    arrayList.add(entry.network);
                }
            }
        }
        // The cellular network, if any, is listed first.
        if (cellularNetwork != null) {
            arrayList.add(0, cellularNetwork);
        }
        // When no entry has status 3 an empty array is passed, not null.
        session.probeConfig.updateUnderlyingNetworks((Network[]) arrayList.toArray(new Network[arrayList.size()]));
    }

    /**
     * Decides whether bypass is allowed for the session. A usable measurement always gives false
     * while shouldDisallowBypassForSunspot is on. Otherwise, with persistBypassFlag, the stored
     * bypass value wins, then the Hs2 toggle if it has a value, then logEventsFlag; without
     * persistBypassFlag, logEventsFlag alone decides. Example: persist on, nothing stored, toggle
     * set to false gives false.
     */
    public static boolean isNetworkAllowed(ProbeSession service, Measurement measurement, VpnRequest networkState) {
        service.listener.assertOnHandlerThread();
        if (measurement != null && measurement.isUsable() && ((Boolean) ConnectivityFlags.shouldDisallowBypassForSunspot.get()).booleanValue()) {
            return false;
        }
        return networkState.persistBypassFlag
                ? networkState.getBypassEnabled().isPresent()
                ? networkState.getBypassEnabled().get().booleanValue()
                : Hs2Flags.isBypassToggleEnabled.hasValue()
                ? ((Boolean) Hs2Flags.isBypassToggleEnabled.getValue()).booleanValue()
                : networkState.logEventsFlag
                : networkState.logEventsFlag;
    }

    /**
     * Returns the MTU of the link's interface, or -1 when there is no interface name, no interface
     * with that name, or the lookup throws.
     */
    static final int getMtu(Context context, LinkProperties linkProperties) {
        String linkProperty = linkProperties.getInterfaceName();
        if (linkProperty == null) {
            // Only the missing-name case increments the LINK_PROPERTIES_NO_IFACE_NAME counter; the
            // other failures are just logged.
            ClearcutTracker.getInstance(context).incrementCounter("LINK_PROPERTIES_NO_IFACE_NAME");
            GcsLog.logVerbose("No interface name for link properties: %s", linkProperties);
            return -1;
        }
        try {
            NetworkInterface nif = NetworkInterface.getByName(linkProperty);
            if (nif == null) {
                GcsLog.logError("Cannot get NetworkInterface by interface name: %s", linkProperty);
            } else {
                int mtu = nif.getMTU();
                GcsLog.logDebug("MTU of network %s is %d", linkProperty, mtu);
                return mtu;
            }
        } catch (SocketException | NullPointerException e) {
            GcsLog.logWarningWithThrowable(e, "Exception when calling NetworkInterface.getByName with name %s", linkProperty);
        }
        // Reached when no interface matches the name or the lookup threw a SocketException or
        // NullPointerException.
        return -1;
    }

    /**
     * Blocks, so it must not run on the main thread; the assertion enforces this. The store read
     * is mapped to the disallowed set with TO_DISALLOWED on DirectExecutor and awaited for at most
     * pdsReadTimeoutMs. A slow read throws TimeoutException and a failed one ExecutionException.
     */
    public static final ImmutableSet getDisallowedPackages(Context context) throws InterruptedException, ExecutionException, TimeoutException {
        NetworkHelper2.assertNotMainThread();
        return ((ImmutableSet) ((AbstractFutureBase) FutureTransforms.transform(BypassSettingsStore.getInstance(context).read(),
                DatastoreFunctions.TO_DISALLOWED, DirectExecutor.INSTANCE)).get(((Long) ConnectivityFlags.pdsReadTimeoutMs.get()).longValue(), TimeUnit.MILLISECONDS));
    }

    /**
     * Only a usable Wi-Fi network qualifies. A carrier-mediated sunspot Wi-Fi qualifies only while
     * shouldAutoDisconnect is on; any other Wi-Fi type qualifies regardless of that flag.
     */
    static final boolean isWifiEligible(VpnMessageHandler session, Measurement measurement) {
        session.assertOnHandlerThread();
        if (measurement.radioType != RadioAccessTechnology.WIFI || !measurement.isUsable()) {
            return false;
        }
        return measurement.networkType != NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI || ((Boolean) SunspotFlags.shouldAutoDisconnect.get()).booleanValue();
    }

    /**
     * Builds the set of restriction reason codes for the request's network. Reason 6 may come from
     * settings that differ from the flags, or from the bypass decision. Reasons 1 to 5 come from
     * the network's measurement and the probe config.
     */
    static final ImmutableSet computeRestrictions(ProbeSession session, VpnRequest networkState) {
        session.listener.assertOnHandlerThread();
        RestrictionBuilder restrictionBuilder = new RestrictionBuilder();
        try {
            Set disallowedPackages = getDisallowedPackages(session.getContext());
            // With persistBypassFlag, the stored bypass value counts as changed when it is present
            // and differs from the toggle flag's value. Without it, the toggle counts as changed
            // when it has a value that differs from logEventsFlag. Example: persist off, toggle
            // true, logEventsFlag false counts as changed.
            boolean isBypassChanged = networkState.persistBypassFlag
                    ? networkState.getBypassEnabled().isPresent()
                    && !networkState.getBypassEnabled().get().equals(Hs2Flags.isBypassToggleEnabled.getValue())
                    : Hs2Flags.isBypassToggleEnabled.hasValue()
                    && !((Boolean) Hs2Flags.isBypassToggleEnabled.getValue()).equals(Boolean.valueOf(networkState.logEventsFlag));
            // With persistBypassFlag, the stored causes count as changed when present and unequal
            // to the current disallowed set; without it, any disallowed package counts.
            boolean isExclusionChanged = networkState.persistBypassFlag
                    ? networkState.getCauses().isPresent()
                    && !networkState.getCauses().get().equals(disallowedPackages)
                    : !disallowedPackages.isEmpty();
            if (isBypassChanged || isExclusionChanged) {
                restrictionBuilder.addReason(6);
            }
        } catch (ExecutionException e) {
            GcsLog.logWarningWithThrowable(e, "Failed to retrieve user disallowed packages");
            ClearcutTracker.getInstance(session.service).incrementCounter("PROTO_DATASTORE_READ_FAILURE");
            reportError(networkState, "Failed to retrieve user disallowed packages");
        } catch (TimeoutException e2) {
            GcsLog.logWarningWithThrowable(e2, "Failed to retrieve user disallowed packages");
            ClearcutTracker.getInstance(session.service).incrementCounter("PROTO_DATASTORE_READ_FAILURE");
            reportError(networkState, "Failed to retrieve user disallowed packages");
        } catch (InterruptedException e3) {
            // Restores the thread's interrupt flag, which was cleared when InterruptedException
            // was thrown, so later code can still see the interruption.
            Thread.currentThread().interrupt();
            GcsLog.logWarningWithThrowable(e3, "Failed to retrieve user disallowed packages");
            ClearcutTracker.getInstance(session.service).incrementCounter("PROTO_DATASTORE_READ_FAILURE");
            reportError(networkState, "Interrupted when retrieving user disallowed packages");
        }
        // A request without a network, or one whose measurement is missing or unavailable, gets
        // only the reasons gathered so far.
        Measurement measurement = networkState.getNetwork().isPresent()
                ? session.scheduler.findMeasurement(networkState.getNetwork().get())
                : null;
        if (measurement == null || !measurement.isAvailable()) {
            return restrictionBuilder.build();
        }

        // With excludeSelf, reason 6 is added when bypass is not allowed, which follows the same
        // chain as isNetworkAllowed but negated, and is forced when the sunspot flag is on and the
        // measurement is usable. Without excludeSelf, reason 6 is added when isNetworkAllowed
        // returns true.
        if (session.probeConfig.excludeSelf) {
            boolean failOpenNetworkDisallowed;
            if (((Boolean) ConnectivityFlags.shouldDisallowBypassForSunspot.get()).booleanValue() && measurement.isUsable()) {
                failOpenNetworkDisallowed = true;
            } else if (!networkState.persistBypassFlag) {
                failOpenNetworkDisallowed = !networkState.logEventsFlag;
            } else {
                if (networkState.getBypassEnabled().isPresent()) {
                    failOpenNetworkDisallowed = !networkState.getBypassEnabled().get().booleanValue();
                } else {
                    if (Hs2Flags.isBypassToggleEnabled.hasValue()) {
                        failOpenNetworkDisallowed = !((Boolean) Hs2Flags.isBypassToggleEnabled.getValue()).booleanValue();
                    } else {
                        failOpenNetworkDisallowed = !networkState.logEventsFlag;
                    }
                }
            }
            if (failOpenNetworkDisallowed) {
                restrictionBuilder.addReason(6);
            }
        } else if (isNetworkAllowed(session, measurement, networkState)) {
            restrictionBuilder.addReason(6);
        }
        int maxQueueSize = session.maxQueueSize;
        // Applies on API level 27 only: a sticky network that is not the config's underlying
        // network adds reason 1.
        if (Build.VERSION.SDK_INT == 27 && measurement.isSticky && !measurement.network.equals(session.probeConfig.underlyingNetwork)) {
            restrictionBuilder.addReason(1);
        }
        // From Q on, a ready, fresh network with an unmetered config adds 2, and a network that is
        // not ready with a metered config adds 3; other combinations add neither.
        if (BuildInfo2.isAtLeastQ() && measurement.isReady() && !measurement.stale && !session.probeConfig.metered) {
            restrictionBuilder.addReason(2);
        } else if (BuildInfo2.isAtLeastQ() && !measurement.isReady() && session.probeConfig.metered) {
            restrictionBuilder.addReason(3);
        }
        // Cellular networks add neither 4 nor 5. A non-cellular network adds 4 when local routes
        // are disallowed and it is VPN-capable, and 5 when local routes are allowed and it is not
        // VPN-capable. Example: Wi-Fi, allowLocalRoutes false, isVpnCapable true gives 4.
        if (measurement.radioType == RadioAccessTechnology.CELLULAR || session.probeConfig.allowLocalRoutes || !measurement.isVpnCapable()) {
            if (measurement.radioType != RadioAccessTechnology.CELLULAR && session.probeConfig.allowLocalRoutes && !measurement.isVpnCapable()) {
                restrictionBuilder.addReason(5);
            }
        } else {
            restrictionBuilder.addReason(4);
        }
        return restrictionBuilder.build();
    }

    public static void ensureInstance() {
        if (instance == null) {
            synchronized (FlashTransitions.class) {
                // The second check, made under the class lock, stops two threads that both saw
                // null from each creating an instance.
                if (instance == null) {
                    instance = new FlashTransitions();
                }
            }
        }
    }

    /**
     * When enableNetworkEventLogging is on, wraps the event in an AppState (bit 1024) and logs it
     * under the given sequence; otherwise only a warning is written.
     */
    public static void logNetworkEvent(Context context, int sequence, DeviceInfo event) {
        if (((Boolean) FeatureFlags.enableNetworkEventLogging.get()).booleanValue()) {
            MessageBuilder serviceState = AppState.DEFAULT_INSTANCE.newBuilder();
            if (!serviceState.message.isMutable()) {
                serviceState.ensureMutable();
            }
            AppState serviceState2 = (AppState) serviceState.message;
            event.getClass();
            serviceState2.deviceInfo = event;
            serviceState2.bitField0 |= 1024;
            // The event's level is read as a radio type, and numbers with no matching type become
            // UNKNOWN_RAT.
            RadioAccessTechnology radioType = RadioAccessTechnology.fromNumber(event.level);
            if (radioType == null) {
                radioType = RadioAccessTechnology.UNKNOWN_RAT;
            }
            // Wi-Fi events get the next sequence state for 4 and cellular events the one for 5,
            // both stored in latencyStats with bit 524288. Other radio types get no latencyStats.
            if (radioType == RadioAccessTechnology.WIFI) {
                ConfigFlag account = GcsPrefs.gcsAccount;
                LatencyStats networkID = StateSeqNums.nextSeqNumState(4);
                if (!serviceState.message.isMutable()) {
                    serviceState.ensureMutable();
                }
                AppState accountID = (AppState) serviceState.message;
                networkID.getClass();
                accountID.latencyStats = networkID;
                accountID.bitField0 |= 524288;
            } else {
                radioType = RadioAccessTechnology.fromNumber(event.level);
                if (radioType == null) {
                    radioType = RadioAccessTechnology.UNKNOWN_RAT;
                }
                if (radioType == RadioAccessTechnology.CELLULAR) {
                    ConfigFlag account = GcsPrefs.gcsAccount;
                    LatencyStats health = StateSeqNums.nextSeqNumState(5);
                    if (!serviceState.message.isMutable()) {
                        serviceState.ensureMutable();
                    }
                    AppState vpnStatus = (AppState) serviceState.message;
                    health.getClass();
                    vpnStatus.latencyStats = health;
                    vpnStatus.bitField0 |= 524288;
                }
            }
            BridgeSetupTask.logExtensionForRequest(context, Optional.of(Integer.valueOf(sequence)), serviceState);
            return;
        }
        GcsLog.logWarning("Network event logging is disabled");
    }

    /**
     * Passes the network, the bypass value, the previous result set and the message straight to
     * the VpnRequest constructor.
     */
    static final VpnRequest newNetworkState(Network network, Boolean networkConfig, ImmutableSet previousResult, IpcMessage networkConfig2) {
        return new VpnRequest(network, networkConfig, previousResult, networkConfig2);
    }

    /**
     * Sends an authentication POST over the request's network and converts the JSON reply into an
     * AuthResponse. Optional reply keys fill matching fields, while tokens is required. I/O
     * failures become RpcExceptions through GatewayHost, except interrupts, and JSON failures
     * become JSON_EXCEPTION.
     */
    public static final AuthResponse performOatesAuth(Context context, SSLSocketFactory sslSf, AuthRequest request) throws InterruptedIOException, RpcException {
        BridgeMode mode;
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append(request.uri.getAuthority());
        mode = (BridgeMode) request.mode;
        // The URL path depends on the mode: ordinal 0 uses the fixed auth path and ordinal 1 the
        // discoveryUri flag. Any other ordinal throws before a connection is opened.
        switch (mode.ordinal()) {
            case 0:
                sb.append("/v1/auth/bridge-v1:auth");
                break;
            case 1:
                sb.append((String) ExtraFlags.discoveryUri.get());
                break;
            default:
                throw new IllegalStateException("Unknown ServiceType");
        }
        GcsLog.logWarning("Using discovery URI: %s", sb);
        HttpsURLConnection connection = null;
        try {
            // Opening through the request's Network sends the request over that specific network
            // rather than over the default one.
            connection = (HttpsURLConnection) ((Network) request.network).openConnection(new URL(sb.toString()));
            connection.setSSLSocketFactory(sslSf);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // The request token is sent with the "Bearer " prefix added by StringUtils.prefixWith.
            connection.setRequestProperty("Authorization", StringUtils.prefixWith(request.token, "Bearer "));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The same discoveryTimeoutMs flag limits both connecting and reading.
            connection.setConnectTimeout(((Integer) FeatureFlags.discoveryTimeoutMs.get()).intValue());
            connection.setReadTimeout(((Integer) FeatureFlags.discoveryTimeoutMs.get()).intValue());
            GatewayHost.setOriginCountryHeader(connection, (String) FeatureFlags.forceCountryCode.get());
            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
            JSONObject jsonAuthRequest = new JSONObject();
            // The tags flag is split on commas, so "a,b" becomes ["a","b"]; an empty flag leaves
            // the tags key out.
            if (!TextUtils.isEmpty((CharSequence) ConnectivityFlags.authTags.get())) {
                String[] tags = TextUtils.split((String) ConnectivityFlags.authTags.get(), ",");
                JSONArray jsonTags = new JSONArray();
                for (String tag : tags) {
                    jsonTags.put(tag);
                }
                jsonAuthRequest.put("tags", jsonTags);
            }
            // The blob and the extras are sent only when the flag is on and both are non-null.
            // Extras keys are written after tags and the blob, so an extras key with the same name
            // replaces the earlier value.
            if (((Boolean) ConnectivityFlags.enableDroidguardStamp.get()).booleanValue()) {
                Object droidguardBlob = request.droidguardBlob;
                if (droidguardBlob != null && request.extras != null) {
                    jsonAuthRequest.put("droidguard_blob", droidguardBlob);
                    for (String key : (Set<String>) ((Map) request.extras).keySet()) {
                        jsonAuthRequest.put(key, ((Map) request.extras).get(key));
                    }
                }
            }
            if (request.blindedToken != null) {
                // Flag 2 is Base64.NO_WRAP, which keeps the encoded blinded token on one line
                // without a newline.
                jsonAuthRequest.put("blinded_token", Base64.encodeToString((byte[]) request.blindedToken, 2));
            }
            jsonAuthRequest.put("os_version_num", Build.VERSION.SDK_INT);
            os.writeBytes(jsonAuthRequest.toString());
            os.close();
            // Reading the input stream completes the request; an HTTP error status makes
            // getInputStream throw an IOException, which is handled below.
            String response = new String(BridgeSetupTask.readAll(new BufferedInputStream(connection.getInputStream())));
            JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
            GcsLog.logWarning("Received auth response: %s", json);
            MessageBuilder authResponse = AuthResponse.DEFAULT_INSTANCE.newBuilder();
            // Each rootCaDer entry is Base64-decoded with default flags and appended to the tags
            // list; the list is swapped for a mutable copy before the first add.
            if (json.has("rootCaDer")) {
                JSONArray arr = json.getJSONArray("rootCaDer");
                for (int i = 0; i < arr.length(); i++) {
                    ByteString byteCert = ByteString.copyFrom(Base64.decode(arr.getString(i), 0));
                    if (!authResponse.message.isMutable()) {
                        authResponse.ensureMutable();
                    }
                    AuthResponse rootCert = (AuthResponse) authResponse.message;
                    ProtoList protoList = rootCert.tags;
                    if (!protoList.isMutable()) {
                        rootCert.tags = ProtoMessage.mutableCopy(protoList);
                    }
                    rootCert.tags.add(byteCert);
                }
            }
            if (json.has("server")) {
                String host = json.getString("server");
                if (!authResponse.message.isMutable()) {
                    authResponse.ensureMutable();
                }
                AuthResponse authToken = (AuthResponse) authResponse.message;
                host.getClass();
                authToken.title = host;
            }
            if (json.has("port")) {
                int port = json.getInt("port");
                if (!authResponse.message.isMutable()) {
                    authResponse.ensureMutable();
                }
                ((AuthResponse) authResponse.message).code = port;
            }
            // tokens is required: if it is missing, getJSONArray throws a JSONException and the
            // whole call fails with JSON_EXCEPTION.
            JSONArray jsonTokens = json.getJSONArray("tokens");
            List tokens = new ArrayList();
            // Tokens with an unknown type, bad Base64 or malformed JSON are logged and skipped.
            for (int i = 0; i < jsonTokens.length(); i++) {
                MessageBuilder payload = AccessToken.DEFAULT_INSTANCE.newBuilder();
                try {
                    JSONObject tokenJson = jsonTokens.getJSONObject(i);
                    GcsLog.logWarning("Token (json)\n%s", tokenJson);
                    String type = tokenJson.getString("type");
                    // 65535 matches no case in the second switch, so an unrecognised type string
                    // falls through to the default branch.
                    char c = 65535;
                    // The switch on hashCode picks a candidate literal and equals confirms it, so
                    // a different string with the same hash still maps to no type.
                    switch (type.hashCode()) {
                        case 85842:
                            if (type.equals("WFA")) {
                                c = 1;
                                break;
                            } else {
                                break;
                            }
                        case 819915347:
                            if (type.equals("WORMHOLE")) {
                                c = 2;
                                break;
                            } else {
                                break;
                            }
                        case 1924835684:
                            if (type.equals("ACCESS")) {
                                c = 0;
                                break;
                            } else {
                                break;
                            }
                    }
                    // ACCESS, WFA and WORMHOLE map to status numbers 3, 4 and 5, which are stored
                    // in the token's bitField0. Any other type is logged and the token is skipped.
                    switch (c) {
                        case 0:
                            if (!payload.message.isMutable()) {
                                payload.ensureMutable();
                            }
                            ((AccessToken) payload.message).bitField0 = EnumMapper.getStatusNumber(3);
                            break;
                        case 1:
                            if (!payload.message.isMutable()) {
                                payload.ensureMutable();
                            }
                            ((AccessToken) payload.message).bitField0 = EnumMapper.getStatusNumber(4);
                            break;
                        case 2:
                            if (!payload.message.isMutable()) {
                                payload.ensureMutable();
                            }
                            ((AccessToken) payload.message).bitField0 = EnumMapper.getStatusNumber(5);
                            break;
                        default:
                            GcsLog.logError("bad token type received: '%s'", type);
                            continue;
                    }
                    // info is required: a missing key throws a JSONException, caught per token, so
                    // only this token is dropped.
                    String info = tokenJson.getString("info");
                    try {
                        byte[] decode = Base64.decode(info, 0);
                        ByteString of = ByteString.copyFrom(decode);
                        if (!payload.message.isMutable()) {
                            payload.ensureMutable();
                        }
                        ((AccessToken) payload.message).payload = of;
                    } catch (IllegalArgumentException e3) {
                        GcsLog.logWarningWithThrowable(e3, "Invalid Base64 token info '%s'", info);
                        continue;
                    }
                    // data fills signature and signature fills digest, and both are optional. Bad
                    // Base64 in either drops the whole token.
                    if (tokenJson.has("data")) {
                        String data = tokenJson.getString("data");
                        try {
                            byte[] decode2 = Base64.decode(data, 0);
                            ByteString of2 = ByteString.copyFrom(decode2);
                            if (!payload.message.isMutable()) {
                                payload.ensureMutable();
                            }
                            ((AccessToken) payload.message).signature = of2;
                        } catch (IllegalArgumentException e3) {
                            GcsLog.logWarningWithThrowable(e3, "Invalid Base64 token data '%s'", data);
                            continue;
                        }
                    }
                    if (tokenJson.has("signature")) {
                        String toklsig = tokenJson.getString("signature");
                        try {
                            byte[] decode3 = Base64.decode(toklsig, 0);
                            ByteString of3 = ByteString.copyFrom(decode3);
                            if (!payload.message.isMutable()) {
                                payload.ensureMutable();
                            }
                            ((AccessToken) payload.message).digest = of3;
                        } catch (IllegalArgumentException e3) {
                            GcsLog.logWarningWithThrowable(e3, "Invalid Base64 token signature '%s'", toklsig);
                            continue;
                        }
                    }

                    GcsLog.logWarning("Token (proto)\n%s", payload.build());
                    tokens.add((AccessToken) payload.build());
                } catch (JSONException e4) {
                    // optJSONObject returns null when the entry is not a JSON object, so the log
                    // then shows null for it.
                    GcsLog.logWarningWithThrowable(e4, "Invalid JSON Token '%s'", jsonTokens.optJSONObject(i));
                }
            }

            if (!authResponse.message.isMutable()) {
                authResponse.ensureMutable();
            }
            AuthResponse items = (AuthResponse) authResponse.message;
            ProtoList protoListItems = items.items;
            if (!protoListItems.isMutable()) {
                items.items = ProtoMessage.mutableCopy(protoListItems);
            }
            // Valid tokens are appended in reply order. With none valid the items list stays empty
            // but is still made mutable.
            ListUtil.addAll(tokens, items.items);

            if (json.has("blindedSignatures")) {
                JSONArray blindedSignatures = json.getJSONArray("blindedSignatures");
                for (int i = 0; i < blindedSignatures.length(); i++) {
                    ByteString byteSignature = ByteString.copyFrom(Base64.decode(blindedSignatures.getString(i), 0));
                    if (!authResponse.message.isMutable()) {
                        authResponse.ensureMutable();
                    }
                    AuthResponse auth = (AuthResponse) authResponse.message;
                    ProtoList protoList = auth.details;
                    if (!protoList.isMutable()) {
                        auth.details = ProtoMessage.mutableCopy(protoList);
                    }
                    auth.details.add(byteSignature);
                }
            }

            return (AuthResponse) authResponse.build();
        } catch (InterruptedIOException interruptedIOException) {
            throw interruptedIOException;
        } catch (IOException io) {
            // connection is still null if opening it failed; the token is cleared only when
            // clearTokenIfUnauthorized decides so. The RpcException message names the service mode
            // and URL and carries the request's allowRetry value.
            OAuthUtil.getInstance().clearTokenIfUnauthorized(context, connection, request.token);
            throw GatewayHost.fromIoException(io, connection, "Failed Oates auth for service='" + ((BridgeMode) request.mode).name() + "', url=" + sb.toString(), request.allowRetry);
        } catch (JSONException e) {
            throw new RpcException(ResultCode.JSON_EXCEPTION, "Failed to parse JSON AuthResponse", e);
        }
    }

    public static ListeningExecutorService listeningDecorator(ExecutorService delegate) {
        // Already-listening services are returned unchanged, and that check comes first. Scheduled
        // services get the scheduled adapter so scheduling stays available, and all others get the
        // plain adapter.
        return delegate instanceof ListeningExecutorService ? (ListeningExecutorService) delegate : delegate instanceof ScheduledExecutorService ? new ScheduledExecutorServiceAdapter((ScheduledExecutorService) delegate) : new ExecutorServiceAdapter(delegate);
    }

    public static ListeningScheduledExecutorService listeningScheduledDecorator(ScheduledExecutorService delegate) {
        return delegate instanceof ListeningScheduledExecutorService ? (ListeningScheduledExecutorService) delegate : new ScheduledExecutorServiceAdapter(delegate);
    }

    public static Executor serialExecutor(Executor executor) {
        // Every call returns a new SerialExecutor around the given executor.
        return new SerialExecutor(executor);
    }

    public static Executor wrapExecutor(Executor executor, AbstractFutureBase handler) {
        // getClass() rejects a null executor with a NullPointerException before any wrapping.
        executor.getClass();
        // DirectExecutor is returned unwrapped; every other executor is wrapped.
        if (executor == DirectExecutor.INSTANCE) {
            return executor;
        }
        // Any other executor is wrapped in a FallbackExecutor holding the handler future and the
        // mode value 1.
        return new FallbackExecutor(executor, handler, 1);
    }

    public static ListenableFuture immediateVoidFuture() {
        ImmediateFuture cached = ImmediateFuture.NULL;
        // A fresh ImmediateFuture(null) is built only when the shared NULL instance is null.
        return cached != null ? cached : new ImmediateFuture(null);
    }

    public static ListenableFuture immediateFailedFuture(Throwable throwable) {
        throwable.getClass();
        return new FailedResult(throwable);
    }

    public static ListenableFuture immediateFuture(Object value) {
        // Every null value shares ImmediateFuture.NULL; non-null values get a new future each
        // time.
        return value == null ? ImmediateFuture.NULL : new ImmediateFuture(value);
    }

    public static ListenableFuture nonCancellable(ListenableFuture listenable) {
        // A future that is already done is returned as is; otherwise a NonCancellableFuture
        // follows it through a direct listener.
        if (listenable.isDone()) {
            return listenable;
        }
        NonCancellableFuture nonCancellableFuture = new NonCancellableFuture(listenable);
        listenable.addListener(nonCancellableFuture, DirectExecutor.INSTANCE);
        return nonCancellableFuture;
    }

    public static ListenableFuture scheduleAsync(AsyncCallable callable, long time, TimeUnit timeUnit, ScheduledExecutorService service) {
        ListenableTask create = ListenableTask.create(callable);
        ScheduledFuture<?> future = service.schedule(create, time, timeUnit);
        // Once the task completes, an ErrorConsumer holding the scheduled future runs directly on
        // the completing thread.
        create.addListener(new ErrorConsumer(future, 4), DirectExecutor.INSTANCE);
        return create;
    }

    public static ListenableFuture submitRunnable(Runnable runnable, Executor executor) {
        // The runnable's task completes with a null result; it is handed to the executor before
        // being returned.
        ListenableTask create = ListenableTask.create(runnable, null);
        executor.execute(create);
        return create;
    }

    public static ListenableFuture submitAsync(AsyncCallable callable, Executor executor) {
        ListenableTask create = ListenableTask.create(callable);
        executor.execute(create);
        return create;
    }

    public static ListenableFuture withTimeout(ListenableFuture listenable, long time, TimeUnit timeUnit, ScheduledExecutorService service) {
        // A future that is already done needs no deadline and is returned unchanged.
        if (listenable.isDone()) {
            return listenable;
        }
        DeadlineFuture timeoutFuture = new DeadlineFuture(listenable);
        TimeoutTask timeoutTask = new TimeoutTask(timeoutFuture);
        // The timer is stored on the deadline future before the listener is added. The same
        // TimeoutTask runs both when the timer fires and when the input completes.
        timeoutFuture.timer = service.schedule(timeoutTask, time, timeUnit);
        listenable.addListener(timeoutTask, DirectExecutor.INSTANCE);
        return timeoutFuture;
    }

    /** Waits for the future uninterruptibly; see AbstractFutureBase.getUninterruptibly. */
    public static Object await(Future future) throws ExecutionException {
        return AbstractFutureBase.getUninterruptibly(future);
    }

    public static ListenableFuture submit(Callable callable, Executor executor) {
        ListenableTask task = new ListenableTask(callable);
        executor.execute(task);
        return task;
    }

    public static ListenableFuture cancelledFuture() {
        // Cancelled without interrupt, so callers get a future that is already done and cancelled.
        SettableFuture future = SettableFuture.create();
        future.cancel(false);
        return future;
    }

    /**
     * Whether the network failed its quality test too often in a row and may be left: only a Wi-Fi
     * network that could be left anyway is.
     */
    static final boolean shouldAvoid(VpnMessageHandler session, Measurement measurement) {
        // The failure count is checked first, so isWifiEligible, with its handler-thread
        // assertion, runs only once the threshold is reached. Example: threshold 3, three failures
        // on usable Wi-Fi gives true.
        return measurement.consecutiveTestFailures >= (Integer) ConnectivityFlags.maxConsecutiveNetworkQualityTestFailures.get()
                && isWifiEligible(session, measurement);
    }

    /** Makes a newly registered network the session's current one. */
    static void recordRegistration(ProbeSession session, Measurement measurement) {
        session.listener.assertOnHandlerThread();
        session.scheduler.setCurrent(measurement);
        GcsLog.logInfo("Registered network %s", measurement.network);
    }

    /** Tells the platform which networks the tunnel now runs over. */
    static void applyCauses(ProbeSession session, android.net.Network[] networks) {
        session.service.setUnderlyingNetworks(networks);
    }

    /** Writes each tracked network's downlink state to the in-memory log. */
    static void recordNetworkStates(ProbeSession session, android.util.SparseArray<Measurement> networkStates) {
        session.listener.assertOnHandlerThread();
        // Indexed iteration over the SparseArray visits networks in ascending key order.
        for (int i = 0; i < networkStates.size(); i++) {
            Measurement measurement = networkStates.valueAt(i);
            InMemoryLogs.logWithTag("Downlink", "Network(%s) %s downlink state %d", measurement.network,
                    measurement.radioType, measurement.downlinkState);
        }
    }
}
