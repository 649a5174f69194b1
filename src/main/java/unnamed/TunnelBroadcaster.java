/*
 * Sends the tunnel intents through LocalBroadcasts instead of Context.sendBroadcast. sendBroadcast
 * repeats the local broadcast manager's dispatch: under the receivers lock it matches the intent
 * against the filters registered for its action, queues one QueuedBroadcast holding every match,
 * and leaves delivery to the manager's handler. The other methods only build an intent and call
 * sendBroadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

public final class TunnelBroadcaster {
    /**
     * Only reevaluateUntrustedWifi needs an instance; the other senders are static.
     */
    public static volatile TunnelBroadcaster instance = new TunnelBroadcaster();

    private TunnelBroadcaster() {
    }

    public static void sendTunnelConnected(Context context) {
        sendBroadcast(context, new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_TUNNEL_CONNECTED_STATE_CHANGE"));
    }

    public static void sendShutdown(Context context, DisconnectReason reason) {
        Intent intent = new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_SHUTDOWN_VPN_SERVICE");
        // The reason travels as its proto enum number, so receivers must map the int back.
        intent.putExtra("com.google.android.libraries.vpn.gcs.core.chell.EXTRA_REASON", reason.getNumber());
        sendBroadcast(context, intent);
    }

    public final void reevaluateUntrustedWifi(Context context) {
        sendBroadcast(context, new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_REEVALUATE_UNTRUSTED_WIFI_REQUEST"));
    }

    public static boolean sendBroadcast(Context context, Intent intent) {
        LocalBroadcasts manager = LocalBroadcasts.getInstance(context);
        // Lookup, matching and queueing all run while holding the receivers lock.
        synchronized (manager.receivers) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(manager.appContext.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            // Bit 8 is Intent.FLAG_DEBUG_LOG_RESOLUTION; when set, each matching step is logged at
            // verbose level.
            boolean debug = (intent.getFlags() & 8) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
            }
            // Only filters registered for this exact action are considered; with none, the method
            // returns false.
            ArrayList entries = (ArrayList) manager.actions.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                ArrayList matches = null;
                for (int i = 0; i < entries.size(); i++) {
                    FilterEntry entry = (FilterEntry) entries.get(i);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + entry.filter);
                    }
                    // broadcasting marks an entry already taken in this pass, so an entry listed
                    // twice is delivered once.
                    if (entry.broadcasting) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        // match returns a negative IntentFilter NO_MATCH code on failure and a
                        // non-negative match category otherwise.
                        int match = entry.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (matches == null) {
                                matches = new ArrayList();
                            }
                            matches.add(entry);
                            entry.broadcasting = true;
                        } else if (debug) {
                            String reason;
                            // The negative codes are IntentFilter's NO_MATCH_TYPE through
                            // NO_MATCH_CATEGORY, used here only for the debug message.
                            switch (match) {
                                case -4:
                                    reason = "category";
                                    break;
                                case -3:
                                    reason = "action";
                                    break;
                                case -2:
                                    reason = "data";
                                    break;
                                case -1:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", StringUtils.prefixWith(reason, "  Filter did not match: "));
                        } else {
                            continue;
                        }
                    }
                }
                if (matches != null) {
                    // The marks are cleared so the entries can match the next broadcast.
                    for (int i2 = 0; i2 < matches.size(); i2++) {
                        ((FilterEntry) matches.get(i2)).broadcasting = false;
                    }
                    manager.pendingBroadcasts.add(new QueuedBroadcast(intent, matches));
                    // Message 1 is posted only when none is waiting, so at most one is pending for
                    // the queued broadcasts.
                    if (!manager.handler.hasMessages(1)) {
                        manager.handler.sendEmptyMessage(1);
                    }
                    // true means at least one filter matched and delivery is queued, not yet done.
                    return true;
                }
            }
            return false;
        }
    }
}
