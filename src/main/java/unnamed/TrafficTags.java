package unnamed;

import android.net.TrafficStats;

/**
 * Traffic-stats tags: work run with a tag has the sockets it opens on the calling thread counted
 * under that tag, and the thread's earlier tag is restored afterwards.
 */
public final class TrafficTags {
    private TrafficTags() {
    }

    public static Object withTag(int tag, Supplier2 work) {
        int previous = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        try {
            return work.call();
        } finally {
            TrafficStats.setThreadStatsTag(previous);
        }
    }

    /** Runs a probe step with the tag, passing on the step's failures. */
    public static Object callWithTag(int tag, IndexedCallable work) throws InterruptedException, ConnectivityException {
        int previous = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        try {
            return work.call();
        } finally {
            TrafficStats.setThreadStatsTag(previous);
        }
    }

    /** The printed form of a tag kept as an int. */
    public static String nameOf(int tag) {
        return "TAG_" + tag;
    }
}
