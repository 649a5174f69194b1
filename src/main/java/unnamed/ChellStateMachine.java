/*
 * Serializes VPN control on a Handler: the public methods only post messages, and handleMessage
 * runs start, network change and stop on the looper thread in the order they arrived. handleStart
 * checks the connected Wi-Fi, consent, captive portal, usability and VPN permission before opening
 * the tunnel, and every failure goes through handleStop. handleStop blacklists on network faults,
 * sets the final status, closes the tunnel and usually stops the service. The status moves from
 * IDLE to CONNECTING to CONNECTED, then to DISCONNECTED or USER_STOPPED.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * The Wi-Fi Assistant VPN's state machine, on its own looper: start brings the VPN up on the
 * connected Wi-Fi (the target SSID, or a network the user consented to), a change of Wi-Fi
 * re-checks it, and stop takes it down for a reason, asking the scorer to avoid the network when
 * the reason is the network's fault.
 */
public final class ChellStateMachine extends Handler {
    /**
     * Message codes read by handleMessage; any other code goes to the Handler default.
     */
    private static final int MSG_START = 1;
    private static final int MSG_NETWORK_CHANGED = 2;
    private static final int MSG_STOP = 3;

    /** The reasons that are the network's fault. */
    private static final Set<DisconnectReason> NETWORK_PROBLEMS = EnumSet.of(
            DisconnectReason.UNSUPPORTED_COUNTRY,
            DisconnectReason.NETWORK_OPTED_OUT,
            DisconnectReason.NETWORK_IS_CAPTIVE_PORTAL,
            DisconnectReason.NO_ROUTE_TO_INTERNET,
            DisconnectReason.LOOPBACK_PROBE_FAILED,
            DisconnectReason.TOO_MANY_CONSECUTIVE_NETWORK_QUALITY_TEST_FAILURES,
            DisconnectReason.STARSPOT_NETWORK_IS_CAPTIVE_PORTAL);

    /**
     * Public, and changed by the handle methods on the looper thread; ssid and bssid record the
     * network the VPN was last brought up on.
     */
    public final VpnState state = new VpnState();
    private final BaseChellVpnService service;

    public ChellStateMachine(BaseChellVpnService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /** Brings the VPN up on the network named targetSsid, or on the current one when null. */
    public void start(String targetSsid) {
        // The target travels in message.obj, and null means the network currently connected.
        obtainMessage(MSG_START, targetSsid).sendToTarget();
    }

    /** The Wi-Fi or the device state changed: the VPN's network is checked again. */
    public void onNetworkChanged() {
        // Does nothing once it reaches the looper if the VPN is not up.
        sendEmptyMessage(MSG_NETWORK_CHANGED);
    }

    public void stop(DisconnectReason reason) {
        // Queued behind any earlier start or change message, so a stop runs after them.
        obtainMessage(MSG_STOP, reason).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_START:
                handleStart((String) message.obj);
                break;
            case MSG_NETWORK_CHANGED:
                handleNetworkChanged();
                break;
            case MSG_STOP:
                handleStop((DisconnectReason) message.obj);
                break;
            default:
                super.handleMessage(message);
        }
    }

    /**
     * Both CONNECTING and CONNECTED count as up, so a stop during a tunnel attempt is treated as a
     * stop of a running VPN.
     */
    private boolean isUp() {
        return state.status == VpnState.STATUS_CONNECTING || state.status == VpnState.STATUS_CONNECTED;
    }

    @SuppressWarnings("unchecked")
    private void handleStart(String targetSsid) {
        // Missing Wi-Fi info leaves ssid and bssid null, and the connection check below rejects a
        // null SSID.
        WifiInfo info = WifiHelper.getWifiInfo(service, 0);
        String ssid = info == null ? null : info.getSSID();
        String bssid = info == null ? null : info.getBSSID();
        if (isUp()) {
            // A null target, or the SSID already in use, keeps the current VPN: if it is up on X,
            // both start(X) and start(null) return here.
            if (targetSsid == null || TextUtils.equals(targetSsid, state.ssid)) {
                ChellLogger.info("VPN already up on %s", LogRedactor.redact(state.ssid));
                return;
            }
            // Another network: the service starts again so the VPN comes up fresh on it.
            ChellLogger.info("Moving the VPN to %s", LogRedactor.redact(targetSsid));
            // Set before stopSelf so the flag is already in place when the service stops.
            service.restartPending = true;
            service.stopSelf();
            return;
        }
        Network network = NetworkUtil.getConnectedNetwork(service);
        // With no target, the wanted SSID is the connected one, so the check then only asks for a
        // network and an SSID. With target "A" while connected to "B", the VPN stops with
        // UNKNOWN_REASON.
        String wanted = targetSsid != null ? targetSsid : ssid;
        if (network == null || TextUtils.isEmpty(ssid) || !TextUtils.equals(ssid, wanted)) {
            ChellLogger.warn("Not connected to %s", LogRedactor.redact(wanted));
            handleStop(DisconnectReason.UNKNOWN_REASON);
            return;
        }
        // Without a target (a restart), only a network the user consented to is used.
        if (targetSsid == null && !WifiHelper.isSavedNetwork(ssid)) {
            ChellLogger.warn("No consent for %s", LogRedactor.redact(ssid));
            handleStop(DisconnectReason.UNKNOWN_REASON);
            return;
        }
        // The network is recorded before the remaining checks, so a stop from one of them can
        // blacklist it by this SSID and BSSID.
        state.ssid = ssid;
        state.bssid = bssid;
        // Copies the stored set so it is not changed in place, then writes the new set back;
        // adding an SSID that is already present changes nothing.
        Set<String> awaiting =
                new HashSet<>((Set<String>) ChellNetworkPrefs.networksAwaitingConnection.get());
        awaiting.add(ssid);
        ChellNetworkPrefs.networksAwaitingConnection.set(awaiting);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        // If the capabilities are null, the captive-portal check is skipped rather than treated as
        // a failure.
        if (capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
            handleStop(DisconnectReason.NETWORK_IS_CAPTIVE_PORTAL);
            return;
        }
        if (!BuildInfo2.isNetworkUsable(service, network)) {
            handleStop(DisconnectReason.NO_NETWORK_ACCESS);
            return;
        }
        // VpnService.prepare returns an intent when the user still has to consent, so a non-null
        // result means this app no longer holds VPN consent.
        if (VpnService.prepare(service) != null) {
            handleStop(DisconnectReason.VPN_CONSENT_LOST);
            return;
        }
        // Set before the tunnel attempt, so a failed attempt reaches handleStop with the VPN
        // counted as up and ends as DISCONNECTED.
        state.status = VpnState.STATUS_CONNECTING;
        if (!service.establishTunnel(network)) {
            handleStop(DisconnectReason.TUNNEL_START_REJECTED);
            return;
        }
        state.status = VpnState.STATUS_CONNECTED;
        // The session is recorded only after the tunnel is established and the status is
        // CONNECTED.
        VpnSessionStore.start(service, ssid);
        ChellLogger.info("VPN up on %s", LogRedactor.redact(ssid));
        service.onNetworkConnected(new NetworkEvent(ssid, bssid, VpnState.STATUS_CONNECTED));
    }

    private void handleNetworkChanged() {
        // Changes that arrive while the VPN is idle or stopped are ignored.
        if (!isUp()) {
            return;
        }
        WifiInfo info = WifiHelper.getWifiInfo(service, 0);
        // Wi-Fi being off, no connected network, no Wi-Fi info or a different SSID each counts as
        // the network being lost.
        if (!ChellUtils.isWifiEnabled(service)
                || NetworkUtil.getConnectedNetwork(service) == null
                || info == null
                || !TextUtils.equals(info.getSSID(), state.ssid)) {
            handleStop(DisconnectReason.NETWORK_LOST);
        }
    }

    private void handleStop(DisconnectReason reason) {
        // Captured before any status change, so the later branches use the status as it was on
        // entry.
        boolean wasUp = isUp();
        ChellLogger.info("Stopping VPN on %s: %s", LogRedactor.redact(state.ssid), reason.name());
        // Blacklists only for reasons that are network faults, and only once a network has been
        // recorded. A captive portal found in handleStart blacklists the SSID stored just before.
        if (NETWORK_PROBLEMS.contains(reason) && state.ssid != null) {
            service.blacklistNetwork(state.ssid, state.bssid, reason);
        }
        // Reported while the VPN still counts as active, so the network is handled as a managed one.
        if (reason == DisconnectReason.NETWORK_LOST && wasUp) {
            service.onNetworkDisconnected(
                    new NetworkEvent(state.ssid, state.bssid, VpnState.STATUS_DISCONNECTED));
        }
        // Lost consent and disabling count as the user stopping, whatever the status was before.
        if (reason == DisconnectReason.VPN_CONSENT_LOST || reason == DisconnectReason.WFA_DISABLED) {
            state.status = VpnState.STATUS_USER_STOPPED;
        } else if (wasUp || state.status == VpnState.STATUS_IDLE) {
            state.status = VpnState.STATUS_DISCONNECTED;
        }
        // Called on every stop path, whether or not a tunnel was opened.
        service.closeTunnel();
        // With SERVICE_DESTROYED the service is not asked to stop itself; every other reason ends
        // with stopSelf.
        if (reason != DisconnectReason.SERVICE_DESTROYED) {
            service.stopSelf();
        }
    }
}
