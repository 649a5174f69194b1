/*
 * Runs the VPN service that turns broadcasts and start commands into messages for a
 * VpnMessageHandler on its own HandlerThread. On O and later, onCreate first posts a foreground
 * notification. Then, only when VnmManagerHolder reports its instance ready, it builds the handler
 * and registers the local, screen-state and package receivers. onDestroy removes those
 * registrations under the same conditions and quits the handler. The static running flag and
 * instance are shared with the static helpers, and requestRestart and requestStop differ only in
 * the restartRequested value that onDestroy reads.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;

import j$.nio.charset.StandardCharsets;
import j$.util.Optional;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base VpnService that runs the Chell message handler and listens to the internal and system
 * broadcasts it reacts to.
 */
public abstract class AndroidContextWrapper extends VpnService {

    /**
     * Actions for packageReceiver's filter; onCreate also limits that filter to "package" URIs for
     * one package name.
     */
    public static final ImmutableList packageChangeActions =
            ImmutableList.of(
                    "android.intent.action.PACKAGE_REPLACED",
                    "android.intent.action.PACKAGE_ADDED",
                    "android.intent.action.PACKAGE_CHANGED",
                    "android.intent.action.PACKAGE_DATA_CLEARED");

    /**
     * Static, so it is shared by every instance: startChellService sets it with compareAndSet and
     * onDestroy clears it, which allows only one start request between destroys.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Registered with LocalBroadcasts in onCreate only when initialized; removed again in
     * onDestroy and in onRevoke.
     */
    public BroadcastReceiver shutdownReceiver;
    /**
     * Set only on M and later, so onDestroy checks the same version before unregistering.
     */
    public BroadcastReceiver screenReceiver;
    /**
     * Set only when the PackageUtil app check passes; onDestroy repeats that check before
     * unregistering.
     */
    public BroadcastReceiver packageReceiver;
    private volatile VpnMessageHandler spareHandler;
    /**
     * Volatile because receivers read it on the main thread while initHandler replaces it on a
     * restart.
     */
    public volatile VpnMessageHandler messageHandler;

    /**
     * Read from VnmManagerHolder once in onCreate; when false, no receiver or handler exists, and
     * onDestroy, onRevoke and onStartCommand skip their handler and receiver work.
     */
    public boolean initialized;

    /**
     * A new Intent on each call, so the setPackage for one broadcast does not change the other;
     * FLAG_RECEIVER_REGISTERED_ONLY delivers it only to receivers registered at runtime.
     */
    private static  Intent bridgeStateIntent() {
        return new Intent("c.g.a.l.v.g.c.c.s.BRIDGE_RUNNING_STATE_UPDATED").setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    }

    /** Creates a VpnService Intent limited to this app's package. */
    public static Intent vpnServiceIntent(Context context) {
        // SERVICE_INTERFACE is the VpnService action; setting the package keeps the intent inside
        // this app.
        Intent intent = new Intent(SERVICE_INTERFACE);
        intent.setPackage(context.getApplicationContext().getPackageName());
        return intent;
    }

    /**
     * Set in onCreate and cleared in onDestroy; dumpState uses it to reach the live handler.
     */
    public static volatile AndroidContextWrapper instance;

    /** Whether the service starts itself again after it has been destroyed. */
    public volatile boolean restartRequested;

    public static void dumpState(Context context, PrintWriter printWriter) {
        printWriter.println();
        printWriter.println();
        // Reads the static into a local once, so an onDestroy that nulls instance between the
        // check and the call cannot cause a NullPointerException.
        AndroidContextWrapper localInstance = instance;
        if (localInstance != null && localInstance.messageHandler != null) {
            localInstance.messageHandler.dumpState(printWriter);
        } else {
            // With no live handler, the output comes from the "mh_dump" file in the app's files
            // directory.
            File cachedDump = new File(context.getApplicationContext().getFilesDir(), "mh_dump");
            // A missing file and a zero-length file are treated alike: only the "not available"
            // line is printed.
            if (!cachedDump.exists() || cachedDump.length() == 0) {
                printWriter.println("CVS: Local dump not available");
            } else {
                try {
                    printWriter.println("MH is not running; the following log was stored as "
                            + "it was shutting down:");
                    // Reads the whole file into memory; an IOException is logged and the method
                    // still goes on to the flag check.
                    byte[] bytes = java.nio.file.Files.readAllBytes(cachedDump.toPath());
                    printWriter.print(new String(bytes, StandardCharsets.UTF_8));
                    printWriter.flush();
                } catch (IOException e) {
                    GcsLog.logWarningWithThrowable(e, "Unable to dump from file");
                }
            }
        }
        // When this flag is set, the flag dump is skipped and only the handler or file output is
        // written.
        if (ConnectivityFlags.useCpForDump.get()) {
            return;
        }
        DumpUtil.dumpFlags(printWriter);
    }

    /**
     * The first call flips running from false to true and starts the service; later calls only log
     * a warning until onDestroy resets the flag.
     */
    public static void startChellService(Context context, Intent intent) {
        if (running.compareAndSet(false, true)) {
            // On O and later, startForegroundService needs a matching startForeground, which
            // onCreate makes on the same versions.
            if (BuildInfo2.isAtLeastO()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else {
            GcsLog.logWarning("CVS already running.");
        }
    }

    /** Whether the tunnel may use Wi-Fi when it starts: Wi-Fi is switched on. */
    public static boolean shouldUseWifi(Context context) {
        // Asks WifiManager whether Wi-Fi is on; a null manager counts as unusable.
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager)
                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Starts the VPN service for Bridge (once; see {@link #startChellService}). */
    public static void start(Context context, boolean useWifi) {
        // useWifi is only logged here; the intent carries no extra for it.
        GcsLog.logInfo("Starting the VPN service, Wi-Fi usable: %s", useWifi);
        startChellService(context, vpnServiceIntent(context));
    }

    /**
     * Each call starts a new HandlerThread, so a restart in onStartCommand quits the old handler
     * before calling this.
     */
    private void initHandler() {
        // Initialize primary working thread
        HandlerThread t = new HandlerThread("ChellMessageHandler");
        t.start();
        VpnMessageHandler handler = new VpnMessageHandler(this, t.getLooper());

        // Slots 0 through 36 each get exactly one handler; the statements are out of index order,
        // and this is harmless because no slot is written twice.
        MessageHandler[] h = handler.handlers;
        h[0] = new TunnelEventHandler(9);
        h[1] = new AvoidWifiHandler();
        h[2] = new TunnelEventHandler(1);
        h[3] = new TunnelCloseHandler();
        h[4] = new ControlPlaneUpdateHandler();
        h[5] = new TunnelEventHandler(0);
        h[6] = new EndpointStatusUpdateHandler();
        h[33] = new NetworkQualityHandler();
        h[7] = new RekeyEventHandler();
        h[8] = new TunnelEventHandler(3);
        h[9] = new TunnelEventHandler(19);
        h[10] = new StartupMessageHandler(1, null);
        h[11] = new LogTimeSeriesHandler();
        h[12] = new TunnelEventHandler(4);
        h[13] = new PreferredConnectionHandler(1, null);
        h[14] = new NetworkAvailableState();
        h[15] = new TunnelEventHandler(6);
        h[16] = new TunnelEventHandler(2);
        h[17] = new NetworkLostState();
        h[18] = new TunnelEventHandler(7);
        h[19] = new StartupMessageHandler(0);
        h[20] = new PreferredConnectionHandler(0);
        h[21] = new TunnelEventHandler(8);
        h[22] = new TunnelEventHandler(10);
        h[35] = new TunnelEventHandler(11);
        h[23] = new ReestablishVpnHandler();
        h[24] = new ReevaluateBondingHandler();
        h[25] = new TunnelEventHandler(13);
        h[26] = new TunnelEventHandler(14);
        h[34] = new TunnelEventHandler(15);
        h[36] = new TunnelEventHandler(16);
        h[27] = new SyntheticConnectivityTestAction();
        h[28] = new TunnelEventHandler(17);
        h[29] = new TunnelEventHandler(12);
        h[30] = new TunnelEventHandler(18);
        h[31] = new TunnelEventHandler(20);
        h[32] = new TunnelEventHandler(5);
        // Published only after the array is filled, so a receiver that reads the volatile field
        // sees every slot set.
        messageHandler = handler;
    }

    /**
     * Does nothing unless the logging flag is on; otherwise it logs and bumps one of two counters,
     * chosen by hasConsent.
     */
    private static void notifyRevoked(Context context, boolean hasConsent) {
        if (!(Boolean) ConnectivityFlags.shouldLogVpnRevocation.get()) {
            return;
        }

        String message;
        if (hasConsent) {
            message = "VPN disconnected or another VPN started";
            GcsLog.logInfo(message);
            ClearcutTracker.getInstance(context).incrementCounter("BRIDGE_VPN_REVOKED_HAS_CONSENT");
        } else {
            message = "VPN lost consent";
            GcsLog.logInfo(message);
            ClearcutTracker.getInstance(context).incrementCounter("BRIDGE_VPN_REVOKED");
        }
    }

    /**
     * If useCpForDump is set, nothing is written here at all; otherwise the shared dumpState
     * output is written.
     */
    @Override
    protected final void dump(FileDescriptor fd, PrintWriter printWriter, String[] args) {
        if (ConnectivityFlags.useCpForDump.get()) {
            return;
        }
        dumpState(this, printWriter);
    }

    /**
     * Builds a tunnel builder for this service; the body is the same as get().
     */
    protected final Builder createBuilder() {
        return new Builder();
    }

    /**
     * Sends two package-targeted broadcasts behind three checks: the feature flag, the PackageUtil
     * app check, and whether each target package is installed.
     */
    public void notifyBridgeRunning() {
        if (!(Boolean) FeatureFlags.notifyBridgeState.get()) {
            return;
        }

        Context context = getApplicationContext();
        if (!PackageUtil.isGoogleVpnApp(context)) {
            return;
        }

        if (PackageUtil.isGcsInstalled(context)) {
            // Each target gets its own intent from bridgeStateIntent, so the two setPackage calls
            // do not overwrite each other.
            context.sendBroadcast(bridgeStateIntent().setPackage(PackageUtil.GCS_PACKAGE.get()));
        }
        if (PackageUtil.getPackageInfo(context, PackageUtil.TYCHO_PACKAGE.get()) != null) {
            context.sendBroadcast(bridgeStateIntent().setPackage(PackageUtil.TYCHO_PACKAGE.get()));
        }
    }

    /**
     * Requests a service restart. This mechanism is used to restart the networking stack while
     * resetting service state variables in between.
     */
    public void requestRestart() {
        // Set before stopSelf so that onDestroy sees it and starts the service again.
        restartRequested = true;
        stopSelf();
    }

    /** When (elapsed realtime) telemetry keyframes were last reported, or 0. */
    public long lastKeyframeReportMillis;

    /** Records that the telemetry keyframes were just reported. */
    public void onKeyframeReported() {
        // elapsedRealtime keeps counting during deep sleep, so intervals measured against this
        // value include sleep time.
        lastKeyframeReportMillis = android.os.SystemClock.elapsedRealtime();
    }

    /** A fresh builder for a new tunnel interface of this service. */
    public VpnService.Builder get() {
        // Returns a new builder on each call, so settings from one tunnel do not carry over.
        return new Builder();
    }

    /* Stops the VPN service */
    public void requestStop() {
        // Cleared so that onDestroy does not restart the service after this stop.
        restartRequested = false;
        stopSelf();
    }

    /**
     * Sets up the service. The foreground notification comes before the initialized check because
     * a service started with startForegroundService must call startForeground even if it stops at
     * once. Handler, receivers and instance registration follow only when initialized.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ProcessUtil.checkCurrentProcess(this);
        // The running state is reset on every create; onDestroy resets it again.
        ConnectivityState.setRunning(false);
        instance = this;
        this.initialized = VnmManagerHolder.isInstanceReady();

        if (BuildInfo2.isAtLeastO()) {
            VpnNotifications notifications = (VpnNotifications) getComponent().notifications;
            Object holderContext = ((ConfigHolder) notifications.config).context;
            Context context;
            NotificationBuilder builder = new NotificationBuilder(context = (Context) holderContext, "y");
            builder.setAutoCancel(false);
            Resources resources = context.getResources();
            // getColor(int, Theme) exists only from API 23, so older versions use the one-argument
            // form.
            builder.color = Build.VERSION.SDK_INT >= 23
                    ? resources.getColor(2131034181, null) : resources.getColor(2131034181);
            builder.setSubText(context.getString(2131689502));
            // A negative priority is a low priority.
            builder.priority = -1;
            builder.setPublicVisibility();
            builder.category = "service";
            builder.setContentTitle(context.getString(2131689503));
            builder.setSmallIcon(2131165317);
            // With progressIndeterminate set, the notification shows an ongoing bar rather than a
            // value out of 100.
            builder.progressMax = 100;
            builder.progressIndeterminate = true;
            builder.localOnly = true;
            Notification notification = builder.build();
            Object channelContext = ((ConfigHolder) notifications.config).context;
            // The channel named in the notification must exist before startForeground on O and
            // later.
            if (BuildInfo2.isAtLeastO()) {
                String channelId = notification.getChannelId();
                NotificationHelper.ensureChannel((Context) channelContext, channelId);
            }
            // 6 is the notification id used for this foreground notification.
            startForeground(6, notification);
        }

        // Without the library instance the service stops itself with restartRequested cleared, so
        // onDestroy does not start it again.
        if (!this.initialized) {
            GcsLog.logVerbose("Gcs-lib not initialized, stopping service!");
            stopForeground(true);
            requestStop();
            return;
        }

        // Create message handler and init. This is lighter than Vpn related stuff.
        initHandler();

        // Initialize local shutdown receiver.
        shutdownReceiver = new ChellActionReceiver(this);
        // Every action that ChellActionReceiver handles, despite the filter's name.
        IntentFilter shutdownFilter = new IntentFilter(
                "com.google.android.libraries.vpn.gcs.core.chell.ACTION_SHUTDOWN_VPN_SERVICE");
        shutdownFilter.addAction("com.google.android.libraries.vpn.gcs.core.chell.ACTION_TOGGLE_CHANGED");
        shutdownFilter.addAction("com.google.android.libraries.vpn.gcs.core.chell.ACTION_BONDING_SPEC_DOWNLOADED");
        shutdownFilter.addAction("com.google.android.libraries.vpn.gcs.core.chell.ACTION_PHENOTYPE_UPDATE");
        shutdownFilter.addAction("com.google.android.libraries.vpn.gcs.core.chell.ACTION_HANDLE_INCOMING_IPC");
        shutdownFilter.addAction("com.google.android.libraries.vpn.gcs.core.chell.ACTION_TOGGLED_BONDING");
        shutdownFilter.addAction(
                "com.google.android.libraries.vpn.gcs.core.chell.ACTION_USER_CHARGING_CHARACTERISTICS_CHANGE");
        shutdownFilter.addAction(
                "com.google.android.libraries.vpn.gcs.core.chell.ACTION_RUN_SYNTHETIC_CONNECTIVITY_TEST");
        shutdownFilter.addAction(
                "com.google.android.libraries.vpn.gcs.core.chell.ACTION_REEVALUATE_UNTRUSTED_WIFI_REQUEST");
        shutdownFilter.addAction("com.google.android.libraries.vpn.gcs.core.chell.ACTION_IP_ROTATION");
        // This block registers with LocalBroadcasts directly: under the receivers lock, it adds
        // one FilterEntry to the receiver's list and to the list of each of its actions, creating
        // a list on first use.
        LocalBroadcasts broadcastManager = LocalBroadcasts.getInstance(this);
        BroadcastReceiver receiver = this.shutdownReceiver;
        synchronized (broadcastManager.receivers) {
            FilterEntry record = new FilterEntry(shutdownFilter, receiver);
            ArrayList records = (ArrayList) broadcastManager.receivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                broadcastManager.receivers.put(receiver, records);
            }
            records.add(record);
            for (int i = 0; i < shutdownFilter.countActions(); i++) {
                String action = shutdownFilter.getAction(i);
                ArrayList actionRecords = (ArrayList) broadcastManager.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcastManager.actions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }

        // DEVICE_IDLE_MODE_CHANGED is sent only on M and later, so this receiver is tied to the
        // same check.
        if (BuildInfo2.isAtLeastM()) {
            // Initialize screen off receiver.
            this.screenReceiver = new ScreenStateReceiver(this);
            IntentFilter screenStateFilter = new IntentFilter("android.intent.action.SCREEN_ON");
            screenStateFilter.addAction("android.intent.action.SCREEN_OFF");
            screenStateFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");

            ReceiverUtils.registerReceiver(this, screenReceiver, screenStateFilter);
        }

        // Apps that fail the PackageUtil check stop here, without a package receiver; onDestroy
        // applies the same check.
        if (!PackageUtil.isGoogleVpnApp(this)) {
            return;
        }

        this.packageReceiver = new PackageChangeReceiver(this);
        IntentFilter packageReceiverFilter = new IntentFilter();
        List actions = packageChangeActions;
        // Reads size from RegularImmutableList directly, which assumes ImmutableList.of with four
        // items returns that class.
        int count = ((RegularImmutableList) actions).size;
        for (int i = 0; i < count; i++) {
            packageReceiverFilter.addAction((String) actions.get(i));
        }
        // The filter matches only "package:" data whose scheme-specific part equals the given name
        // exactly; 0 is PatternMatcher.PATTERN_LITERAL.
        packageReceiverFilter.addDataScheme("package");
        packageReceiverFilter.addDataSchemeSpecificPart(PackageUtil.TYCHO_PACKAGE.get(), 0);

        ReceiverUtils.registerReceiver(this, packageReceiver, packageReceiverFilter);
    }

    @Override
    public void onDestroy() {
        GcsLog.logWarning("Destroying service.");
        instance = null;
        running.set(false);

        // Receivers and the handler exist only when initialized, so the whole cleanup is skipped
        // otherwise.
        if (initialized) {
            LocalBroadcasts.getInstance(this)
                    .unregisterReceiver(shutdownReceiver);
            if (BuildInfo2.isAtLeastM()) {
                unregisterReceiver(screenReceiver);
            }
            if (PackageUtil.isGoogleVpnApp(this)) {
                unregisterReceiver(packageReceiver);
            }

            // Quits the handler with SERVICE_DESTROYED as the reason.
            messageHandler.quit(Optional.of(DisconnectReason.SERVICE_DESTROYED));

            ConnectivityState.setRunning(false);
            notifyBridgeRunning();
            TunnelBroadcaster.sendTunnelConnected(this);
            // Example: requestRestart sets the flag and calls stopSelf. Here the flag is cleared
            // and a start is sent with RESTART=true, and onStartCommand then rebuilds the handler
            // from scratch.
            if (restartRequested) {
                restartRequested = false;
                Intent serviceIntent = vpnServiceIntent(this);
                serviceIntent.putExtra("RESTART", true);
                startChellService(this, serviceIntent);
            }
        }
    }

    /**
     * When initialized, stops the local receiver and then acts on whether the app still holds the
     * VPN consent op before the system tears the VPN down.
     */
    @Override
    public final void onRevoke() {
        GcsLog.logWarning("Service has been revoked.");
        if (!initialized) {
            // Continue with standard behavior (tear down the VPN, etc..)
            super.onRevoke();
            return;
        }
        // Stop listening to the local broadcasts.
        LocalBroadcasts.getInstance(this)
                .unregisterReceiver(shutdownReceiver);

        VpnUtil.ensureInstance();
        // With consent still held, the revoke means another VPN took over, and any reporting
        // happens only behind the feature flag. Without consent, the revocation is counted and
        // disconnect is called.
        if (VpnUtil.hasActivateVpnOp(this)) {
            if (!(Boolean) FeatureFlags.notifyTychoIfAnotherVpnIsRunning.get()) {
                GcsLog.logInfo("notifyTychoIfAnotherVpnIsRunning flag is disabled!");
            } else {
                notifyRevoked(this, true);
                BridgeStatusService.getInstance().notifyAnotherVpnRunning(this);
            }
        } else {
            notifyRevoked(this, false);
            disconnect();
        }

        // Reached in both branches, so the standard teardown always runs after this class's own
        // handling.
        super.onRevoke();
    }

    /**
     * Forwards each start to the handler as message 10, with the intent as obj and startId in
     * arg1.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so the system does not recreate a service that has no handler.
        if (!initialized) {
            return START_NOT_STICKY;
        }
        // A null intent is a system restart, not a RESTART request, so the current handler is
        // kept.
        if (intent != null && intent.getBooleanExtra("RESTART", false)) {
            // Clear the old data. Start all things again from the beginning.
            messageHandler.quit(Optional.empty());
            initHandler();
        }
        Message message = messageHandler.obtainMessage(10, intent);
        message.arg1 = startId;
        messageHandler.sendMessage(message);

        if (intent == null) {
            // The system restarted the service without an intent.
            LogDelegate.logInfo("ChellVpnService", "START_STICKY start.");
        }

        // The sticky behavior depends on a flag read on each call.
        return ((Boolean) FeatureFlags.enableStickyStart.get())
                ? START_STICKY : START_NOT_STICKY;
    }

    protected void startBridge() {
        throw null;
    }

    protected void stopBridge() {
        throw null;
    }

    /** Gets the component that holds the service configuration. */
    protected abstract ConfigHolder getComponent();

    /** Disconnects the VPN service. */
    protected abstract void disconnect();
}
