/*
 * Turns the internal local-broadcast actions into messages or calls on the service's current
 * VpnMessageHandler. Most actions map to a fixed message number. Shutdown and charging changes
 * become tunnel failures, IPC requests pass their parcelable along, and the synthetic-test action
 * replaces any queued test message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** Listen to all our custom internal VpnService actions. */
final class ChellActionReceiver extends BroadcastReceiver {

    /**
     * messageHandler is read on each broadcast, so a handler replaced by a restart is picked up.
     */
    final AndroidContextWrapper service;

    public ChellActionReceiver(AndroidContextWrapper service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a null String throws, so null or empty actions are dropped first.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        switch (intent.getAction()) {
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_BONDING_SPEC_DOWNLOADED":
                service.messageHandler.sendEmptyMessage(25);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_SHUTDOWN_VPN_SERVICE":
                DisconnectReason reason =
                        DisconnectReason.fromNumber(intent.getIntExtra(
                                "com.google.android.libraries.vpn.gcs.core.chell.EXTRA_REASON", 0));
                GcsLog.logDebug("Local broadcast received %s (%s).", intent, reason);
                service.messageHandler.sendTunnelFailure(reason);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_TOGGLE_CHANGED":
            // Both actions send the same message 29.
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_REEVALUATE_UNTRUSTED_WIFI_REQUEST":
                service.messageHandler.sendEmptyMessage(29);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_USER_CHARGING_CHARACTERISTICS_CHANGE":
                service.messageHandler.sendTunnelFailure(DisconnectReason.CHARGING_CHARACTERISTICS_CHANGED);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_PHENOTYPE_UPDATE":
                service.messageHandler.sendEmptyMessage(19);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_TOGGLED_BONDING":
                service.messageHandler.sendEmptyMessage(24);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_HANDLE_INCOMING_IPC":
                // If the extra is absent, getParcelableExtra returns null and null is passed on.
                IpcMessage ipcMessage = intent.getParcelableExtra(
                        "com.google.android.libraries.vpn.gcs.core.chell.EXTRA_IPC_REQUEST");
                service.messageHandler.sendIpcRequest(ipcMessage);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_RUN_SYNTHETIC_CONNECTIVITY_TEST":
                VpnMessageHandler handler = service.messageHandler;
                // Removing before sending leaves at most one queued message 27, however many
                // broadcasts arrive.
                handler.removeMessages(27);
                handler.sendEmptyMessage(27);
                break;
            case "com.google.android.libraries.vpn.gcs.core.chell.ACTION_IP_ROTATION":
                service.messageHandler.sendShutdown();
                break;
            // Actions not listed here are ignored.
            default:
        }
    }
}
