/*
 * Runs tagged Runnables on AsyncTask's shared thread pool. Each pending task is kept in a map
 * keyed by id so it can be deduplicated, limited, timed out and cancelled. A post goes through
 * postTaskWithCallback into the synchronized addTask, which submits a PoolTask and records it. The
 * task reports back through onTaskCompleted, while cancelTask, cancelAll and shutdown remove
 * entries from the other side. Every method here that touches the map holds the pool's lock.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.PrintWriter;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Task pool. */
public final class TaskPool {
    public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/concurrent/ChellThreadPool");

    /**
     * Static, so ids keep increasing across every TaskPool instance.
     */
    public static final AtomicInteger idGenerator = new AtomicInteger();

    public final Context context;

    // Scheduler for thread pool.
    private final TaskSubmitter submitter;

    public final Handler handler;

    // All pending tasks.
    public final Buffer2 tasks;

    public final TaskTracker taskTracker;

    // Set once shutdown() is called; no new tasks are accepted after that.
    private final AtomicBoolean shutdown = new AtomicBoolean(false);

    /**
     * The handler receives each task's timeout message and must be non-null. The context is used
     * only to reach the usage counters.
     */
    public TaskPool(Context context, Handler taskCanceler) {
        if (taskCanceler == null) {
            throw new NullPointerException("taskCanceler cannot be null");
        }
        this.context = context;
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // Mode 0 lets the submitter use ThreadPoolExecutor.submit directly. Other executors get a
        // FutureTask wrapper.
        if (executor instanceof ThreadPoolExecutor) {
            this.submitter = new ExecutorTaskSubmitter((ThreadPoolExecutor) executor, 0);
        } else {
            this.submitter = new ExecutorTaskSubmitter(executor, 1);
        }
        this.handler = taskCanceler;
        this.tasks = new Buffer2(new SparseArray(), null);
        this.taskTracker = new TaskTracker();
    }

    private synchronized int addTask(String tag, Runnable task, int maxAllowedRuntimeMillis,
            Callback timeoutCallback) throws TaskPoolException {
        int i = 0;
        // Public entry points reject empty tags, so this scan always runs. A pending task with the
        // same tag makes the call return that task's id without scheduling anything new.
        if (!TextUtils.isEmpty(tag)) {
            while (i < this.tasks.size()) {
                PoolTask poolTask = (PoolTask) this.tasks.valueAt(i);
                if (tag.equals(poolTask.tag)) {
                    return poolTask.taskId;
                }
                i++;
            }
        }

        // Cap the runtime at the configured maximum.
        int intValue = (Integer) ConnectivityFlags.maxTaskTimeoutMillis.get();
        // Example: a request of 60000 ms with a flag value of 30000 runs with a limit of 30000.
        // Smaller requests are kept as given.
        if (maxAllowedRuntimeMillis > intValue) {
            maxAllowedRuntimeMillis = intValue;
        }

        // Checked after the tag scan, so a duplicate tag still returns an existing id. After
        // shutdown the map has been emptied, so no duplicate is normally found.
        if (this.shutdown.get()) {
            throw new TaskPoolException();
        }
        int intValue2 = (Integer) ConnectivityFlags.threadPoolMaxTasks.get();
        // Example: with a limit of 50 and 50 pending tasks, the post fails. The exception message
        // carries the limit.
        if (this.tasks.size() >= intValue2) {
            ClearcutTracker.getInstance(this.context).incrementCounter("CTP_EXCEEDED_ALLOWED_TASK_QUEUE_SIZE");
            throw new TaskPoolException(Integer.valueOf(intValue2));
        }
        PoolTask poolTask2 = new PoolTask(this, tag, task, maxAllowedRuntimeMillis, timeoutCallback);
        try {
            // Stamped before submission so the task's run can measure its queueing delay from this
            // moment.
            poolTask2.lastStartMillis = SystemClock.uptimeMillis();
            // The task may start running before this returns. Its completion callback needs the
            // pool lock, which is held here, so it waits until the task has been put in the map.
            poolTask2.future = this.submitter.submit2(poolTask2);
            this.taskTracker.markScheduled(poolTask2.taskId);
        } catch (RejectedExecutionException e) {
            throw new TaskPoolException(e);
        }
        // Stored only after a successful submit, so a rejected task never appears as pending.
        this.tasks.put(poolTask2.taskId, poolTask2);
        return poolTask2.taskId;
    }

    public final int postTask(String tag, Runnable task, int maxAllowedRuntimeMillis)
            throws TaskPoolException {
        return postTaskWithCallback(tag, task, maxAllowedRuntimeMillis, null);
    }

    public final int postTaskWithCallback(String tag, Runnable task, int maxAllowedRuntimeMillis,
            Callback timeoutCallback) throws TaskPoolException {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag is empty");
        }
        return addTask(tag, task, maxAllowedRuntimeMillis, timeoutCallback);
    }

    /** Called after the task is considered completed. */
    public final synchronized void onTaskCompleted(PoolTask task) {
        // A task removed by cancelTask is no longer in the map, so its interrupted run finishing
        // later does nothing here.
        if (this.tasks.get(task.taskId) != null) {
            // When the future was cancelled, cancelTask already cleared the timeout messages.
            if (!task.future.isCancelled()) {
                this.handler.removeCallbacksAndMessages(task);
            }
            this.tasks.remove(task.taskId);
        }
    }

    public final synchronized void dump(PrintWriter pw) {
        // The tracker's dump receives the pending entries while the pool lock is held.
        Buffer2 backingTasks = new Buffer2(this.tasks.entries, null);
        this.taskTracker.dump(pw, backingTasks);
    }

    /**
     * Shuts the pool down and cancels all pending tasks.
     *
     * <p>Subsequent scheduled tasks will not be accepted.
     */
    public final synchronized void shutdown() {
        this.shutdown.set(true);
        // Each cancelTask removes index 0, so the loop advances and ends once the map is empty.
        // The lock is reentrant, so the nested synchronized call does not block.
        while (this.tasks.size() > 0) {
            cancelTask(((PoolTask) this.tasks.valueAt(0)).taskId);
        }
    }

    /** Cancels every pending task; unlike {@link #shutdown}, new tasks are still accepted. */
    public final synchronized void cancelAll() {
        while (this.tasks.size() > 0) {
            cancelTask(((PoolTask) this.tasks.valueAt(0)).taskId);
        }
    }

    /** Cancel a pending task. */
    public final synchronized void cancelTask(int taskId) {
        PoolTask poolTask = (PoolTask) this.tasks.get(taskId);
        if (poolTask == null) {
            return;
        }
        // Removed before the future is cancelled, so the interrupted task's completion callback
        // finds nothing to remove.
        this.tasks.remove(poolTask.taskId);
        this.handler.removeCallbacksAndMessages(poolTask);
        this.taskTracker.markCompleted(taskId);
        // Interrupts the worker if the task is already running.
        poolTask.cancel();
    }

    /** Same as {@link #postTask}. */
    public final int schedule(String tag, Runnable task, int maxAllowedRuntimeMillis) throws TaskPoolException {
        return postTask(tag, task, maxAllowedRuntimeMillis);
    }

    /** Same as {@link #postTaskWithCallback}. */
    public final int submitWithCallback(String tag, Runnable task, Integer maxAllowedRuntimeMillis,
            Callback timeoutCallback) throws TaskPoolException {
        return postTaskWithCallback(tag, task, maxAllowedRuntimeMillis, timeoutCallback);
    }

    /** Same as {@link #postTaskWithCallback}. */
    public final int schedule(String tag, Runnable task, int maxAllowedRuntimeMillis, Callback timeoutCallback)
            throws TaskPoolException {
        return postTaskWithCallback(tag, task, maxAllowedRuntimeMillis, timeoutCallback);
    }

    /** Same as {@link #postTask}. */
    public final int submit(String tag, Runnable task, int maxAllowedRuntimeMillis) throws TaskPoolException {
        return postTask(tag, task, maxAllowedRuntimeMillis);
    }

    /** Same as {@link #cancelTask}; -1 (no task) is ignored. */
    public final void cancel(int taskId) {
        // Unknown ids, including -1, find no entry and return without effect.
        cancelTask(taskId);
    }
}
