/*
 * Answers network-status queries on the looper's thread. handleMessage checks the request,
 * getNetworkStatus builds the reply Bundle from ConnectivityManager and PlatformUtil, and the
 * reply goes to the sender's replyTo Messenger.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * The handler behind GcsNetworkStatusReceiverService's Messenger. A client sends
 * {@link #MSG_GET_NETWORK_STATUS} with a replyTo Messenger and gets back a message of the same
 * code whose data holds the network status: the type of the active network (a NetworkType value,
 * as NetworkStatusReporter classes it) and whether this app's VPN network is up. Other messages
 * are ignored.
 */
public final class StatusReceiver extends Handler {
    public static final int MSG_GET_NETWORK_STATUS = 1;

    private final Context context;
    public final Messenger messenger;

    public StatusReceiver(Context context, Looper looper) {
        super(looper);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The Messenger wraps this handler, so messages sent through it are handled on the given
        // looper's thread.
        this.messenger = new Messenger(this);
    }

    @Override
    public void handleMessage(Message message) {
        // Without replyTo there is nowhere to send the answer, so the request is dropped.
        if (message.what != MSG_GET_NETWORK_STATUS || message.replyTo == null) {
            return;
        }
        Message reply = Message.obtain(null, MSG_GET_NETWORK_STATUS);
        reply.setData(getNetworkStatus());
        try {
            message.replyTo.send(reply);
        } catch (RemoteException e) {
            GcsLog.logWarning("Network status client went away: %s", e);
        }
    }

    public Bundle getNetworkStatus() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network active = connectivityManager.getActiveNetwork();
        NetworkType type;
        // No active network gives NO_NETWORK without reading any capabilities.
        if (active == null) {
            type = NetworkType.NETWORK_TYPE_NO_NETWORK;
        } else {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(active);
            // The VPN transport is checked first, so a VPN network is reported as VPN even if
            // isWormholeNetwork would also accept it.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                type = NetworkType.NETWORK_TYPE_VPN;
            } else if (BuildInfo2.isWormholeNetwork(capabilities)) {
                type = NetworkType.NETWORK_TYPE_VCN;
            } else {
                type = NetworkType.NETWORK_TYPE_OTHER;
            }
        }
        Bundle status = new Bundle();
        status.putInt("active_network_type", type.getNumber());
        // This field is computed apart from the active network type, so the two fields are
        // independent.
        status.putBoolean("vpn_connected", PlatformUtil.getVpnNetwork(context) != null);
        return status;
    }
}
