/*
 * Hands a PoolTask to an Executor and returns a Future that can later cancel it. Mode 0 casts the
 * executor to ThreadPoolExecutor and uses its own submit. Any other mode wraps the task in a
 * FutureTask with a null result, executes that, and returns the wrapper itself.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

final class ExecutorTaskSubmitter implements TaskSubmitter {
    private final Executor executor;
    // 0: the executor is a ThreadPoolExecutor; otherwise tasks are wrapped in a FutureTask.
    private final int mode;

    @Override
    public final Future submit2(PoolTask task) {
        switch (this.mode) {
            case 0:
                return ((ThreadPoolExecutor) this.executor).submit(task);
            default:
                FutureTask futureTask = new FutureTask(task, null);
                this.executor.execute(futureTask);
                return futureTask;
        }
    }

    public ExecutorTaskSubmitter(Executor executor, int i) {
        this.mode = i;
        this.executor = executor;
    }
}
