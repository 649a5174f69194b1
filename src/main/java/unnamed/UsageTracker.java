/*
 * Keeps timing and byte counts for one tracked Network and reports them as a SessionConfig.
 * markNetworkActive refreshes lastActiveTime, and callers set connectTime, network and reason
 * through the fields. logUsage must run on the session listener's handler thread. It derives
 * durations from elapsedRealtime, may refresh WIFI byte counts from the flash provider, rounds
 * values to flag-driven granularities and picks a disconnect reason. It then sends the result,
 * wrapped in an AppState, through BridgeSetupTask.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import java.util.Iterator;
import java.util.List;

public final class UsageTracker {
    /**
     * Elapsed-realtime millis of the last activity. A value of 0 means none yet, which makes
     * logUsage report both durations as zero.
     */
    public long lastActiveTime;
    public long connectTime;
    public long rxBytes;
    public long txBytes;
    public Network network;
    /**
     * Starts as UNKNOWN_REASON, which makes logUsage fall back to the session's reason.
     */
    DisconnectReason reason;

    public UsageTracker() {
        this.reason = DisconnectReason.UNKNOWN_REASON;
    }

    /**
     * A null network counts as the tracked one, so it always refreshes the timestamp; a different
     * network is ignored.
     */
    final void markNetworkActive(Network network) {
        if (network == null || network.equals(this.network)) {
            this.lastActiveTime = SystemClock.elapsedRealtime();
        }
    }

    public final void logUsage(ProbeSession probeSession, Network network) {
        probeSession.listener.assertOnHandlerThread();
        // Reports only for the tracked network or for null; any other network returns before
        // anything is built or sent.
        if (network != null && !network.equals(this.network)) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        long provisionedTime;
        long activeTime = this.lastActiveTime;

        // provisionedTime is the time since the last activity, and activeTime becomes
        // lastActiveTime minus connectTime. For example, connectTime 1,000, lastActiveTime 61,000
        // and now 91,000 give 30,000 and 60,000.
        if (activeTime > 0L) {
            provisionedTime = now - activeTime;
            activeTime -= this.connectTime;
        } else {
            provisionedTime = 0L;
            activeTime = 0L;
        }

        // Byte counts are refreshed only in this case. Otherwise the rxBytes and txBytes fields
        // keep whatever they already held.
        if (probeSession.maxRetries == 57) {
            try {
                FlashController flashManager = probeSession.flashProvider;

                if (flashManager != null) {
                    Envelope folder = flashManager.getMetrics();
                    Iterator iterator = folder.entries.iterator();

                    while (iterator.hasNext()) {
                        SyncRecord record = (SyncRecord) iterator.next();
                        // A record without a logEntry uses the default instance's radio type, and
                        // an unknown number becomes UNKNOWN_RAT, so the comparison never sees
                        // null.
                        RadioAccessTechnology rat = RadioAccessTechnology.fromNumber(record.logEntry == null
                                ? LogEntry.DEFAULT_INSTANCE.radioType : record.logEntry.radioType);
                        rat = rat == null ? RadioAccessTechnology.UNKNOWN_RAT : rat;

                        // The first WIFI record wins; a null counters message reads zeros from the
                        // default instance.
                        if (RadioAccessTechnology.WIFI == rat) {
                            this.rxBytes = (record.counters == null ? ByteCounters.DEFAULT_INSTANCE
                                    : record.counters).rxBytes;
                            this.txBytes = (record.counters == null ? ByteCounters.DEFAULT_INSTANCE
                                    : record.counters).txBytes;
                            break;
                        }
                    }
                }
            } catch (FlashException e) {
                // A failed read is logged, the byte fields keep their earlier values, and the
                // report is still sent.
                GcsLog.logWarningWithThrowable(e, "Could not get data usage for WFA session");
            }
        }

        int timeGranularity = (Integer) ConnectivityFlags.durationLoggingGranularity.get();
        // A zero granularity would make the rounding below divide by zero, so it is replaced by 1,
        // which leaves values unrounded.
        if (timeGranularity == 0) {
            GcsLog.logError("Logging granularity must be greater than 0");
            timeGranularity = 1;
        }

        int byteGranularity = (Integer) ConnectivityFlags.bytesTxGranularity.get();
        if (byteGranularity == 0) {
            GcsLog.logError("Bytes logging granularity must be greater than 0");
            byteGranularity = 1;
        }

        // Rounds to the nearest multiple. With granularity 1,000, a time of 12,600 ms gives
        // round(12.6) = 13, so 13,000 ms. Bytes work the same way: 5,000 with granularity 1,024
        // gives 5,120.
        long roundedDuration =
                Math.round(provisionedTime / (double) timeGranularity) * timeGranularity;
        double v = byteGranularity;
        long rxBytes = Math.round(this.rxBytes / v);
        rxBytes *= byteGranularity;
        long txBytes = Math.round(this.txBytes / v);
        txBytes *= (long) byteGranularity;

        // The flag is in seconds and the duration in millis, so a flag of 30 needs at least 30,000
        // ms; the unrounded duration is compared.
        boolean successfulSession = provisionedTime >= ((Integer) ConnectivityFlags.minimumSuccessfulSessionDurationSeconds.get()) * 1000L;
        DisconnectReason reason;
        // The tracker's own reason wins, then the session's failureReason, then NETWORK_LOST when
        // both are UNKNOWN_REASON.
        if (this.reason != DisconnectReason.UNKNOWN_REASON) {
            reason = this.reason;
        } else {
            reason = probeSession.failureReason != DisconnectReason.UNKNOWN_REASON ? probeSession.failureReason
                    : DisconnectReason.NETWORK_LOST;
        }

        Context context = probeSession.service;
        ImmutableList flags = AndroidContextWrapper.packageChangeActions;
        boolean v1 = ConnectivityState.isRunning();
        int wifiState1 = ImmutableList.SIZE_HINT;
        List causes = ImmutableList.of();
        MessageBuilder appState = AppState.DEFAULT_INSTANCE.createBuilder();
        MessageBuilder config = SessionConfig.DEFAULT_INSTANCE.createBuilder();
        // Protobuf-lite builder pattern: before each write the instance is copied if it is not
        // mutable, and each field is set together with its presence bit in bitField0_.
        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }
        SessionConfig config1 = (SessionConfig) config.instance;
        config1.sessionType = ProtoEnum.toNumber(5);
        config1.bitField0_ |= 1;


        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }

        ((SessionConfig) config.instance).bitField0_ |= 2;

        ((SessionConfig) config.instance).terminated = successfulSession;
        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }

        config1 = (SessionConfig) config.instance;
        config1.disconnectReason = reason.getNumber();
        config1.bitField0_ |= 4;
        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }
        config1 = (SessionConfig) config.instance;
        config1.bitField0_ |= 8;
        config1.connectedDurationMs = roundedDuration;
        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }
        config1 = (SessionConfig) config.instance;
        config1.bitField0_ |= 16;
        config1.secondaryFlag = false;
        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }

        ((SessionConfig) config.instance).bitField0_ |= 0x20;
        ((SessionConfig) config.instance).rxBytes = rxBytes;

        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }

        ((SessionConfig) config.instance).bitField0_ |= 0x40;
        ((SessionConfig) config.instance).txBytes = txBytes;

        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }

        ((SessionConfig) config.instance).bitField0_ |= 0x2000;
        ((SessionConfig) config.instance).connectivityRunning = v1;
        if (!config.instance.isMutable()) {
            config.copyOnWrite();
        }

        config1 = (SessionConfig) config.instance;
        config1.bitField0_ |= 0x1000;
        config1.setupDurationMs = activeTime;

        for (int i = 0; i < causes.size(); ++i) {
            provisionedTime = (Long)causes.get(i);
            if (!config.instance.isMutable()) {
                config.copyOnWrite();
            }

            config1 = (SessionConfig) config.instance;
            ProtoLongList values = config1.values;
            if (!values.isModifiable()) {
                config1.values = ProtoMessage.mutableCopy(values);
            }

            config1.values.add(provisionedTime);
        }

        for (int i = 0; i < causes.size(); ++i) {
            DisconnectReason cause = (DisconnectReason) causes.get(i);
            if (!config.instance.isMutable()) {
                config.copyOnWrite();
            }

            config1 = (SessionConfig) config.instance;
            cause.getClass();
            ProtoIntList causesList = config1.disconnectReasons;
            if (!causesList.isModifiable()) {
                config1.disconnectReasons = ProtoMessage.mutableCopy(causesList);
            }

            config1.disconnectReasons.addInt(cause.getNumber());
        }

        Context applicationContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) applicationContext.getSystemService("wifi");
        // Without a WifiManager, the wifiEnabled field and its 0x80 presence bit stay unset.
        if (wifiManager != null) {
            boolean wifiState = wifiManager.isWifiEnabled();
            if (!config.instance.isMutable()) {
                config.copyOnWrite();
            }

            config1 = (SessionConfig) config.instance;
            config1.bitField0_ |= 0x80;
            config1.wifiEnabled = wifiState;
        }

        // The built SessionConfig goes into a fresh AppState under presence bit 8, which is sent
        // with the service context.
        config1 = (SessionConfig) config.build();
        if (!appState.instance.isMutable()) {
            appState.copyOnWrite();
        }
        AppState appStateProto = (AppState) appState.instance;
        config1.getClass();
        appStateProto.sessionConfig = config1;
        appStateProto.bitField0_ |= 8;
        BridgeSetupTask.sendAppState(context, appState);
    }
}
