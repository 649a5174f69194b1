/*
 * Keeps two indexes over the same FilterEntry objects, one by receiver and one by action, so
 * unregistering finds a receiver's entries and sending finds an action's. Senders append to
 * pendingBroadcasts, and the main-thread handler drains it in deliverPendingBroadcasts. A dead
 * flag on each entry stops delivery to receivers removed after a broadcast was queued.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside the process: receivers register here with an intent filter, and a broadcast
 * sent here (see {@link TunnelBroadcaster#sendBroadcast}) is queued and delivered to the matching
 * receivers on the main thread. Nothing leaves the process.
 *
 * <p>The maps and the queue are guarded by {@link #receivers}.
 */
public final class LocalBroadcasts {
    private static final int MSG_EXEC_PENDING_BROADCASTS = 1;
    private static final Object INSTANCE_LOCK = new Object();
    /**
     * Created lazily under INSTANCE_LOCK, so every caller shares one instance.
     */
    private static LocalBroadcasts instance;

    public final Context appContext;
    /** Each receiver's registrations. */
    public final HashMap<BroadcastReceiver, ArrayList<FilterEntry>> receivers = new HashMap<>();
    /** The registrations listening for each action. */
    public final HashMap<String, ArrayList<FilterEntry>> actions = new HashMap<>();
    public final ArrayList<QueuedBroadcast> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private LocalBroadcasts(Context context) {
        this.appContext = context;
        // Bound to the main looper, so every delivery runs on the main thread, whatever thread
        // queued it.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_EXEC_PENDING_BROADCASTS) {
                    deliverPendingBroadcasts();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static LocalBroadcasts getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                // The application context is stored, so the singleton does not keep the caller's
                // own context alive.
                instance = new LocalBroadcasts(context.getApplicationContext());
            }
            return instance;
        }
    }

    /** Registers the receiver for the broadcasts its filter matches. */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            // One entry is shared by the receiver's list and by every action list, so marking it
            // dead shows in both. Registering the same receiver twice adds two entries, and a
            // filter with no actions is indexed only by receiver.
            FilterEntry entry = new FilterEntry(filter, receiver);
            ArrayList<FilterEntry> entries = receivers.get(receiver);
            if (entries == null) {
                entries = new ArrayList<>(1);
                receivers.put(receiver, entries);
            }
            entries.add(entry);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<FilterEntry> actionEntries = actions.get(action);
                if (actionEntries == null) {
                    actionEntries = new ArrayList<>(1);
                    actions.put(action, actionEntries);
                }
                actionEntries.add(entry);
            }
        }
    }

    /** Removes every registration of the receiver; queued deliveries to it are dropped. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<FilterEntry> entries = receivers.remove(receiver);
            if (entries == null) {
                return;
            }
            // Every entry of the receiver is marked dead. For each of its actions, all entries of
            // this receiver, matched by identity, leave that action's list.
            for (int i = entries.size() - 1; i >= 0; i--) {
                FilterEntry entry = entries.get(i);
                entry.dead = true;
                for (int j = 0; j < entry.filter.countActions(); j++) {
                    String action = entry.filter.getAction(j);
                    ArrayList<FilterEntry> actionEntries = actions.get(action);
                    if (actionEntries == null) {
                        continue;
                    }
                    for (int k = actionEntries.size() - 1; k >= 0; k--) {
                        FilterEntry actionEntry = actionEntries.get(k);
                        if (actionEntry.receiver == receiver) {
                            actionEntry.dead = true;
                            actionEntries.remove(k);
                        }
                    }
                    // An action with no listeners left is dropped from the map, so the map only
                    // holds non-empty lists.
                    if (actionEntries.isEmpty()) {
                        actions.remove(action);
                    }
                }
            }
        }
    }

    /** Delivers everything queued so far; runs on the main thread. */
    private void deliverPendingBroadcasts() {
        // The loop repeats until the queue is empty, so broadcasts sent from onReceive during a
        // batch are delivered in the same pass.
        while (true) {
            QueuedBroadcast[] batch;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                // The queue is copied and cleared under the lock, and the receivers run outside
                // it, so onReceive may register, unregister or send without blocking.
                batch = pendingBroadcasts.toArray(new QueuedBroadcast[0]);
                pendingBroadcasts.clear();
            }
            for (QueuedBroadcast broadcast : batch) {
                for (FilterEntry entry : broadcast.receivers) {
                    // Entries unregistered after the broadcast was queued are skipped.
                    if (!entry.dead) {
                        entry.receiver.onReceive(appContext, broadcast.intent);
                    }
                }
            }
        }
    }
}
