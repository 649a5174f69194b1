/*
 * Holds a broadcast intent with the receiver registrations it matched, kept together until
 * delivery.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

/** A local broadcast waiting for delivery, with the registrations that matched it. */
public final class QueuedBroadcast {
    final Intent intent;
    final ArrayList<FilterEntry> receivers;

    public QueuedBroadcast(Intent intent, ArrayList<FilterEntry> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
