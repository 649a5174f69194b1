package unnamed;

import android.content.Context;

import j$.util.Optional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mutable state for probing one VPN service; most fields are written from the handler thread.
 */
public final class ProbeSession {
    int backoffLevel;
    ConfigRules prober;
    public final VpnMessageHandler listener;
    /** The same handler as {@link #listener}, under the name the tunnel event handlers use. */
    final VpnMessageHandler messageDispatcher;
    /** Set while a remediation severity waits to be reported once the tunnel is up again. */
    boolean hasPendingSeverity;
    /** Set while a rekey waits for the current network to get access again. */
    boolean rekeyPending;
    /** When the tunnel may be rotated at the latest, in elapsed-realtime milliseconds. */
    long endTimeMs;
    SelectionConfig selectionConfig;
    BondingPolicy bondingPolicy;
    BondingMonitor bondingMonitor;
    /** Where the session's monitors send the events they observe; unset until a sink is given. */
    TunnelEventSink eventSink;
    /** The monitors of the established tunnel. */
    SessionMonitor sessionMonitor;
    final SessionReports executor;
    FlashController flashProvider;
    BridgeSession addressResolver;
    final TaskPool timer;
    final DataPlaneSignals configStore;
    final ConditionEnv scheduler;
    private final Context appContext;
    public final AndroidContextWrapper service;
    final boolean isSupported;
    final PacketListener metricsLogger;
    long startTimeMs;
    /** The tunnel init durations (milliseconds) recorded so far. */
    final List pingStartMs = new ArrayList();
    long pingEndMs;
    final Queue pendingTasks = new LinkedList();
    final List pendingResults = new ArrayList();
    boolean isRunning;
    final List history;
    final Set failedNetworks;
    /**
     * At most 4 queued tasks.
     */
    final int maxQueueSize = 4;
    final AtomicBoolean cancelled = new AtomicBoolean();
    int sequence;
    public int retries;
    /**
     * Retries allowed before giving up; retries is reset to 0 when a probe succeeds.
     */
    int maxRetries = 2;
    public Optional pendingRemedy;
    DisconnectReason failureReason;
    UsageTracker networkInfo;
    /** The latest connectivity event per radio (Wi-Fi, cellular) seen in this session. */
    final SessionStats stats = new SessionStats();
    ProbeThrottle protocolState;
    RadioAccessTechnology radioType;
    SettingObserver[] probeStages;
    VpnTunnelBuilder probeConfig;
    int attempts;
    boolean isMetered;
    boolean isRoaming;
    boolean isCaptive;
    boolean isVerified;
    boolean isPreferred;
    boolean isTerminated;
    String pingHost;
    Optional pendingNetwork;
    long uplinkTimeMs;
    long downlinkTimeMs;
    long deadlineMs;
    boolean uplinkPassed;
    boolean downlinkPassed;
    NetworkConfig probeResult;
    final boolean useDnsLookup;
    final boolean debugEnabled;
    Severity severity;
    Severity lastSeverity;

    public ProbeSession(ProbeSessionBuilder config) {
        history = new ArrayList();
        failedNetworks = new HashSet();
        pendingRemedy = Optional.empty();
        failureReason = DisconnectReason.UNKNOWN_REASON;
        radioType = RadioAccessTechnology.UNKNOWN_RAT;
        pendingNetwork = Optional.empty();
        severity = Severity.SEVERITY_UNKNOWN;
        lastSeverity = Severity.SEVERITY_UNKNOWN;
        // Backoff starts at level 2, not 0.
        backoffLevel = 2;
        listener = (VpnMessageHandler) config.handler;
        messageDispatcher = listener;
        configStore = (DataPlaneSignals) config.signals;
        metricsLogger = new FlashEventHandler((Context) config.service, listener, configStore);
        scheduler = (ConditionEnv) config.networkRegistry;
        service = (AndroidContextWrapper) config.service;
        appContext = service.getApplicationContext();
        timer = (TaskPool) config.taskPool;
        executor = (SessionReports) config.logger;
        // Flash and address resolver start out null and are set after construction, so they must
        // be set before a probe uses them.
        flashProvider = null;
        addressResolver = null;
        debugEnabled = ((Boolean) GcsPrefs.useControlPlane.getValue());
        useDnsLookup = (Boolean) FeatureFlags.enableIpRotation.get();
        // Probing is supported only when the service is not running in the Google VPN app.
        isSupported = !PackageUtil.isGoogleVpnApp(service);
    }

    /**
     * A flag picks the application context for async work instead of the service context, which
     * then stays usable if the service stops.
     */
    final Context getContext() {
        return ((Boolean) ConnectivityFlags.shouldUseAppContextForAsyncTasks.get())
                .booleanValue() ? appContext : service;
    }
}
