/*
 * A static helper that tags the calling thread's traffic for the length of one task, then puts the
 * earlier tag back.
 */
package unnamed;

import android.net.TrafficStats;

/** Runs work with the calling thread's traffic tagged, so its sockets are counted apart. */
public final class TrafficTagger {
    private TrafficTagger() {
    }

    /** Tags the thread's traffic with the tag while the task runs, then restores the old tag. */
    public static Object runTagged(int tag, UncheckedCallable task) {
        // Read before setting so that nested calls each restore their caller's tag.
        int oldTag = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        try {
            return task.call();
        } finally {
            // Runs in finally, so the old tag is restored even when the task throws.
            TrafficStats.setThreadStatsTag(oldTag);
        }
    }
}
