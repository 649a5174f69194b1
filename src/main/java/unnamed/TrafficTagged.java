/*
 * A static helper that sets the calling thread's traffic-stats tag for the length of one call.
 */
package unnamed;

import android.net.TrafficStats;

/** Runs work with its network traffic counted under a traffic stats tag. */
final class TrafficTagged {
    private TrafficTagged() {
    }

    /** Runs the task on this thread with the tag set, then puts the previous tag back. */
    static Object call(int tag, UncheckedCallable task) {
        // Saved first so that nested tagged calls unwind back to the outer tag.
        int previous = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        try {
            return task.call();
        } finally {
            // Runs in finally, so the old tag is restored even when the task throws.
            TrafficStats.setThreadStatsTag(previous);
        }
    }
}
