/*
 * Mutable record pairing one receiver with one filter, plus two flags that are set while a
 * broadcast is matched and when the receiver is unregistered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** One registration in {@link LocalBroadcasts}: a receiver and one filter it listens with. */
public final class FilterEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /** Set while a broadcast is being matched, so a receiver is queued once per broadcast. */
    public boolean broadcasting;
    /** Set once the receiver is unregistered, so queued deliveries to it are dropped. */
    boolean dead;

    public FilterEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public String toString() {
        // Unregistered entries print with DEAD, e.g. Receiver{r filter=f DEAD}.
        return "Receiver{" + receiver + " filter=" + filter + (dead ? " DEAD}" : "}");
    }
}
