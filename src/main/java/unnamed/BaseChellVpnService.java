/*
 * Runs the VPN as a service. onCreate starts a HandlerThread, makes the state machine on its
 * looper and registers every trigger, and each trigger only forwards to the state machine.
 * onStartCommand starts the machine toward the target SSID, and onRevoke stops it. The state
 * machine works through establishTunnel and closeTunnel, which share the tunnel descriptor under
 * the service's lock. The static instance and flags let other code see whether the service exists
 * and whether it has been started.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.apps.gcs.chell.service.vpn.GcsChellVpnService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the Wi-Fi Assistant VPN service. A {@link ChellStateMachine} on its own thread brings
 * the VPN interface up on the target Wi-Fi (extra "TARGET_SSID") and takes it down; the service
 * feeds it the Wi-Fi changes (receiver), in-process shutdown and switch broadcasts
 * (localReceiver), device-idle changes (conditionalReceiver, from M), airplane mode where it turns
 * Wi-Fi off (optionalReceiver) and the withdrawal of the user's VPN consent (appOpsListener).
 * Subclasses say what happens when the VPN connects and disconnects and how a bad network is
 * reported; they unregister the receivers in onDestroy.
 */
public abstract class BaseChellVpnService extends VpnService {
    /**
     * The latest service created, set in onCreate; volatile so that other threads see it.
     */
    public static volatile BaseChellVpnService instance;
    /** Set while the service exists; cleared in onDestroy. */
    public static final AtomicBoolean serviceRunning = new AtomicBoolean(false);
    /** Set once the service got its start command; cleared in onDestroy. */
    public static final AtomicBoolean serviceStarted = new AtomicBoolean(false);

    /**
     * Made in onCreate; every receiver, onStartCommand and onRevoke rely on onCreate having run
     * first.
     */
    public ChellStateMachine stateMachine;
    public BroadcastReceiver receiver;
    public BroadcastReceiver localReceiver;
    public BroadcastReceiver conditionalReceiver;
    public BroadcastReceiver optionalReceiver;
    public AppOpsManager.OnOpChangedListener appOpsListener;
    /** The service starts again, with the extra "RESTART", after it is destroyed. */
    public volatile boolean restartPending;
    /**
     * The open VPN interface, guarded by the service's lock; set by establishTunnel and cleared by
     * closeTunnel.
     */
    private ParcelFileDescriptor tunnel;

    /** The explicit intent that starts the Wi-Fi Assistant VPN service. */
    public static Intent createServiceIntent(Context context) {
        // setClass makes the intent explicit, so it reaches only the concrete service class.
        return new Intent(SERVICE_INTERFACE).setClass(context, GcsChellVpnService.class);
    }

    public static boolean startVpnService(Context context, Intent intent) {
        try {
            // startService returns null when the service cannot be found; an IllegalStateException
            // (for example, a start refused while the app is in the background) or a
            // SecurityException also gives false.
            return context.startService(intent) != null;
        } catch (IllegalStateException | SecurityException e) {
            LogDelegate.logErrorWithThrowable("Chell", e, "Could not start the VPN service");
            return false;
        }
    }

    /** Authorizes the VPN where the app may do so itself. */
    protected abstract void initVpn();

    /** Records that this kind of VPN service was started. */
    protected abstract void markStarted();

    /**
     * A number shown only in the restart log.
     */
    protected abstract int getServiceType();

    /** The VPN came up on the event's network. */
    protected abstract void onNetworkConnected(NetworkEvent eventDetails);

    /** The VPN's network went away, or the VPN ended. */
    protected abstract void onNetworkDisconnected(NetworkEvent eventDetails);

    /** Tells the scorer to avoid the network, which failed for the reason. */
    protected abstract void blacklistNetwork(String ssid, String bssid, DisconnectReason reason);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serviceRunning.set(true);
        // The state machine gets its own thread, so its work runs off the main thread, where the
        // service's lifecycle callbacks run.
        HandlerThread thread = new HandlerThread("ChellStateMachine");
        thread.start();
        stateMachine = new ChellStateMachine(this, thread.getLooper());
        initVpn();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any change in Wi-Fi state or connection only asks the state machine to check
                // again; the state machine decides what to do.
                stateMachine.onNetworkChanged();
            }
        };
        IntentFilter wifiFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        Flags.registerReceiver(this, receiver, wifiFilter);

        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.google.android.libraries.vpn.gcs.core.chell.ACTION_SHUTDOWN_VPN_SERVICE"
                        .equals(intent.getAction())) {
                    // A missing reason extra gives fromNumber the number 0.
                    stateMachine.stop(DisconnectReason.fromNumber(intent.getIntExtra(
                            "com.google.android.libraries.vpn.gcs.core.chell.EXTRA_REASON", 0)));
                } else if (!GcsSettings.isEnabled(context)) {
                    stateMachine.stop(DisconnectReason.WFA_DISABLED);
                }
            }
        };
        IntentFilter localFilter =
                new IntentFilter("com.google.android.libraries.vpn.gcs.core.chell.ACTION_SHUTDOWN_VPN_SERVICE");
        localFilter.addAction("com.google.android.libraries.vpn.gcs.core.chell.ACTION_TOGGLE_CHANGED");
        LocalBroadcasts.getInstance(this).registerReceiver(localReceiver, localFilter);

        if (ChellFeatures.hasConditionalReceiver(this)) {
            conditionalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    stateMachine.onNetworkChanged();
                }
            };
            Flags.registerReceiver(
                    this, conditionalReceiver, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        }

        // AIRPLANE_MODE_RADIOS lists the radios that airplane mode turns off; only when Wi-Fi is
        // among them is the airplane receiver registered.
        String airplaneRadios =
                Settings.Global.getString(getContentResolver(), Settings.Global.AIRPLANE_MODE_RADIOS);
        if (airplaneRadios != null && airplaneRadios.contains(Settings.Global.RADIO_WIFI)) {
            optionalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The "state" extra is true when airplane mode turns on; turning it off stops
                    // nothing.
                    if (intent.getBooleanExtra("state", false)) {
                        stateMachine.stop(DisconnectReason.AIRPLANE_MODE);
                    }
                }
            };
            Flags.registerReceiver(this, optionalReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        }

        // Called for changes of the watched op; the package is checked and the op read again
        // before the VPN is stopped.
        appOpsListener = (op, packageName) -> {
            if (TextUtils.equals(packageName, getPackageName()) && !VpnUtil.hasActivateVpnOp(this)) {
                stateMachine.stop(DisconnectReason.VPN_CONSENT_LOST);
            }
        };
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        appOps.startWatchingMode("android:activate_vpn", getPackageName(), appOpsListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceStarted.set(true);
        markStarted();
        // RESTART only adds a log line; the start is the same either way.
        if (intent != null && intent.getBooleanExtra("RESTART", false)) {
            ChellLogger.info("Restarted VPN service type %d", getServiceType());
        }
        // With no intent, the target SSID is null.
        stateMachine.start(intent == null ? null : intent.getStringExtra("TARGET_SSID"));
        // START_NOT_STICKY: the system does not recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        ChellLogger.warn("VPN revoked");
        stateMachine.stop(DisconnectReason.VPN_CONSENT_LOST);
    }

    /** Whether the service runs and its VPN is up. */
    protected boolean isVpnActive() {
        // Reads the state machine's status directly, from whatever thread calls this.
        return serviceRunning.get() && stateMachine.state.status == VpnState.STATUS_CONNECTED;
    }

    /** Ends the event: the VPN interface that served it is closed. */
    protected void finishNetworkEvent(NetworkEvent eventDetails) {
        closeTunnel();
        ChellLogger.info("Finished %s", eventDetails);
    }

    /**
     * Establishes the VPN interface over the Wi-Fi network: its address from
     * {@link VpnSettingsStore}, all IPv4 traffic, the tunnel's DNS server and MTU; the app's own
     * traffic stays outside. False when the platform refuses.
     */
    boolean establishTunnel(Network network) {
        String[] address = VpnSettingsStore.getInterfaceAddress(this).split("/");
        try {
            Builder builder = new Builder()
                    .setSession(getString(R.string.vpn_session_name))
                    .addAddress(InetAddress.getByName(address[0]), Integer.parseInt(address[1]))
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                    .addDnsServer(InetAddress.getByName((String) TunnelFlags.dnsServer.get()))
                    .setMtu((Integer) TunnelFlags.mtuSize.get())
                    .setUnderlyingNetworks(new Network[] {network})
                    .addDisallowedApplication(getPackageName());
            ParcelFileDescriptor established = builder.establish();
            // establish returns null when the app has not been prepared for VPN use.
            if (established == null) {
                ChellLogger.warn("VPN not established: not prepared");
                return false;
            }
            synchronized (this) {
                tunnel = established;
            }
            return true;
        } catch (IllegalArgumentException | IllegalStateException | SecurityException
                | PackageManager.NameNotFoundException | UnknownHostException e) {
            LogDelegate.logErrorWithThrowable("Chell", e, "VPN not established");
            return false;
        }
    }

    /** Closes the VPN interface, if open. */
    synchronized void closeTunnel() {
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException e) {
                LogDelegate.logWarningWithThrowable("Chell", e, "Closing the VPN interface");
            }
            // Cleared even when close fails, so a later call does nothing.
            tunnel = null;
        }
    }
}
