package unnamed;

import java.io.PrintWriter;
import java.util.LinkedHashSet;
import java.util.Set;

/** Counts the tasks a pool has scheduled and completed, and dumps them with the pending ones. */
public final class TaskTracker {
    private final Set<Integer> running = new LinkedHashSet<>();
    private long scheduledCount;
    private long completedCount;

    public synchronized void markScheduled(int taskId) {
        scheduledCount++;
        running.add(taskId);
    }

    public synchronized void markCompleted(int taskId) {
        if (running.remove(taskId)) {
            completedCount++;
        }
    }

    /** Writes the counts, then each task still held by the pool. */
    public synchronized void dump(PrintWriter pw, Buffer2 tasks) {
        pw.printf("Tasks scheduled: %d, completed: %d, outstanding: %d\n",
                scheduledCount, completedCount, running.size());
        for (int i = 0; i < tasks.size(); i++) {
            pw.printf("  %s\n", tasks.valueAt(i));
        }
        pw.flush();
    }
}
