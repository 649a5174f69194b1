package unnamed;

import android.net.TrafficStats;

/**
 * Runs work with a traffic-stats tag on the calling thread, so the sockets it opens are counted
 * under that tag; the thread's earlier tag is restored afterwards.
 */
public final class ThreadTagging {
    private ThreadTagging() {
    }

    public static Object runWithTag(int tag, Supplier2 work) {
        int previous = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        try {
            return work.call();
        } finally {
            TrafficStats.setThreadStatsTag(previous);
        }
    }
}
