/*
 * Static helpers that save the thread's traffic-stats tag, set a new one, run the work and restore
 * the saved tag in finally. callWithTag also lets any exception from a Callable through unchanged,
 * and nameOf gives the printed form of a tag.
 */
package unnamed;

import android.net.TrafficStats;

import java.util.concurrent.Callable;

/**
 * Traffic-stats tags: work run with a tag has the sockets it opens on the calling thread counted
 * under that tag, and the thread's earlier tag is restored afterwards.
 */
public final class TrafficTags {
    private TrafficTags() {
    }

    public static Object withTag(int tag, UncheckedCallable work) {
        int previous = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        try {
            return work.call();
        } finally {
            TrafficStats.setThreadStatsTag(previous);
        }
    }

    /**
     * Runs a probe step with the tag. The step's checked exceptions (an interrupt or a failed
     * connectivity test step) pass through unchanged.
     */
    public static Object callWithTag(int tag, Callable<?> work) throws InterruptedException, ConnectivityException {
        int previous = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        try {
            return work.call();
        } catch (Exception e) {
            // rethrow's type is inferred as RuntimeException, so any Exception, checked ones
            // included, leaves unwrapped without being declared.
            throw TrafficTags.<RuntimeException>rethrow(e);
        } finally {
            TrafficStats.setThreadStatsTag(previous);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Exception> T rethrow(Exception e) throws T {
        // The cast is erased at run time, so the original exception object is thrown as it is.
        throw (T) e;
    }

    /** The printed form of a tag kept as an int. */
    public static String nameOf(int tag) {
        // Example: 42 prints as TAG_42, and a negative tag keeps its sign, as in TAG_-1.
        return "TAG_" + tag;
    }

    /** Same as {@link #nameOf}. */
    public static String name(int tag) {
        return nameOf(tag);
    }
}
