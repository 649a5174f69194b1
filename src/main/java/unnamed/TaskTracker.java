/*
 * Keeps counters and the set of outstanding task ids under the object's lock. An id enters at
 * markScheduled and leaves at markCompleted, and only ids inside the set are counted as started or
 * completed.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.LinkedHashSet;
import java.util.Set;

/** Counts the tasks a pool has scheduled and completed, and dumps them with the pending ones. */
public final class TaskTracker {
    private final Set<Integer> running = new LinkedHashSet<>();
    private long scheduledCount;
    private long completedCount;
    private long startedCount;

    public synchronized void markScheduled(int taskId) {
        scheduledCount++;
        running.add(taskId);
    }

    /** A scheduled task began to run on a pool thread. */
    public synchronized void markStarted(int taskId) {
        // An id that was never scheduled, or has already completed, is not counted; calling this
        // twice for a held id counts twice.
        if (running.contains(taskId)) {
            startedCount++;
        }
    }

    public synchronized void markCompleted(int taskId) {
        // Set.remove returns false for unknown or already removed ids, so completing the same id
        // twice counts once.
        if (running.remove(taskId)) {
            completedCount++;
        }
    }

    /** Writes the counts, then each task still held by the pool. */
    public synchronized void dump(PrintWriter pw, Buffer2 tasks) {
        // Outstanding counts held ids, not scheduled minus completed: scheduling id 7 twice gives
        // scheduled 2 yet outstanding 1, and one completion brings it to 0.
        pw.printf("Tasks scheduled: %d, started: %d, completed: %d, outstanding: %d\n",
                scheduledCount, startedCount, completedCount, running.size());
        // The pending list comes from the passed buffer, not from this tracker's own set.
        for (int i = 0; i < tasks.size(); i++) {
            pw.printf("  %s\n", tasks.valueAt(i));
        }
        pw.flush();
    }
}
