package unnamed;

import java.util.concurrent.Future;

/** Submits {@link PoolTask}s for execution. */
interface TaskSubmitter {
    /**
     * Returns a Future that can cancel the task.
     */
    Future submit2(PoolTask task);
}
