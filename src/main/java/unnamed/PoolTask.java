/*
 * Wraps one Runnable with the bookkeeping a TaskPool needs around a single run. The pool creates
 * it, stamps lastStartMillis and stores the Future from submission. When the executor calls run,
 * the task measures how long it waited and posts a timeout message to the pool's handler, using
 * this object as the token. It then marks itself started in the pool's tracker and runs the
 * wrapped work. In a finally block it marks itself completed and calls back into the pool, which
 * drops it and its timeout message. Exceptions in each phase are logged, not rethrown.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Future;

/** A task scheduled on a {@link TaskPool}. */
public final class PoolTask implements Runnable {

    // max allowed runtime for this task.
    public final int maxAllowedRuntimeMillis;

    // Identifier for this task.
    public final int taskId;

    // Callback for this task.
    public final Callback timeoutCallback;

    // A brief description of this task, for logging purposes.
    public final String tag;

    /**
     * Owning pool, which supplies the tracker, the handler, the context and the completion
     * callback.
     */
    final TaskPool pool;

    // This Runnable instance is called in the run() method of this class.
    private final Runnable task;

    // We will use the future object to cancel the task if needed.
    public volatile Future future;

    // Time when this task was last scheduled or started. Volatile since two different threads
    // write to this field.
    public volatile long lastStartMillis;

    /**
     * The id comes from a generator shared by all pools, so ids are unique within the process and
     * start at 1.
     */
    public PoolTask(TaskPool pool, String tag, Runnable task, int maxAllowedRuntimeMillis,
            Callback timeoutCallback) {
        this.pool = pool;
        this.task = task;
        this.maxAllowedRuntimeMillis = maxAllowedRuntimeMillis;
        this.taskId = TaskPool.idGenerator.incrementAndGet();
        this.tag = tag;
        this.timeoutCallback = timeoutCallback;
    }

    /**
     * The tracker is updated before the pool callback, so the task is counted as completed even if
     * onTaskCompleted throws.
     */
    private final void runPostCompletionOperations() {
        pool.taskTracker.markCompleted(taskId);
        try {
            pool.onTaskCompleted(this);
        } catch (Exception e) {
            TaskPool.logger.atSevere().withCause(e)
                    .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/concurrent/ChellThreadPool$ChellTask",
                    "executeTaskPostCompletionOperations", 369, "ChellThreadPool.java")
                    .log("Unexpected exception from %s task post-complete operation.", tag);
        }
    }

    @Override
    public final String toString() {
        String callbackString = String.valueOf(timeoutCallback);
        long lastStart = lastStartMillis;
        int maxRuntime = maxAllowedRuntimeMillis;
        int id = taskId;
        int periodMillis = 0xffffffff;
        String tagString = tag;
        StringBuilder stringBuilder = new StringBuilder((callbackString.length() + 176) + String.valueOf(tagString).length());
        stringBuilder.append("ChellTask{mMaxAllowedRuntimeMillis=");
         stringBuilder.append(maxRuntime);
         stringBuilder.append(", mTaskId=");
         stringBuilder.append(id);
         stringBuilder.append(", mPeriodMillis=");
         stringBuilder.append(periodMillis);
         stringBuilder.append(", mTimeoutCallback=");
         stringBuilder.append(callbackString);
         stringBuilder.append(", mTag='");
         stringBuilder.append(tagString);
         stringBuilder.append("', mLastScheduleOrStartUptimeMillis=");
         stringBuilder.append(lastStart);
         stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public final String describeRuntime() {
        // Worked example: tag "sync", started 2000 ms ago, limit 5000 gives "sync: 2000/5000".
        // Before the first run, the elapsed time is counted from when the task was scheduled.
        long elapsed = SystemClock.uptimeMillis() - lastStartMillis;
        StringBuilder sb = new StringBuilder(((String.valueOf(tag).length() + 22)
                + String.valueOf(elapsed).length()) + String.valueOf(maxAllowedRuntimeMillis).length());
        sb.append(tag);
        sb.append(": ");
        sb.append(elapsed);
        sb.append("/");
        sb.append(maxAllowedRuntimeMillis);
        return sb.toString();
    }

    /**
     * Passing true interrupts the worker thread if the task is already running. The future must
     * already have been set by the pool's addTask.
     */
    public final void cancel() {
        future.cancel(true);
    }

    @Override
    public final void run() {
        // lastStartMillis still holds the time the pool stamped just before submission, so this is
        // time spent queued. Example: stamped at 1000, now 1300 gives a delay of 300. If the flag
        // allows 250, a counter is bumped and a warning is logged. The field is then reset to the
        // actual start time.
        long schedulingDelay = SystemClock.uptimeMillis() - this.lastStartMillis;
        this.lastStartMillis = SystemClock.uptimeMillis();
        try {
            TaskPool pool = this.pool;
            int maxSchedulingDelay = (Integer) ConnectivityFlags.maxTaskSchedulingDelayMillis.get();
            if (schedulingDelay > maxSchedulingDelay) {
                ClearcutTracker.getInstance(pool.context).incrementCounter("CTP_EXCEEDED_TASK_SCHEDULING_DELAY");
                TaskPool.logger.atWarning()
                        .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/concurrent/ChellThreadPool",
                        "beforeTaskRun", 209, "ChellThreadPool.java")
                        .log("Task '%s', scheduling delay(ms):%d > max allowed delay(ms):%d", this, schedulingDelay, maxSchedulingDelay);
            }
            int id = this.taskId;
            // Post a timeout handler that fires once the max allowed runtime has passed; it is
            // removed again when the task completes.
            PostedTask postedTask = new PostedTask(pool, id, 2);
            Handler handler = pool.handler;
            long maxRuntime = maxAllowedRuntimeMillis;
            // Using this task as the token lets removeCallbacksAndMessages(task) in the pool drop
            // this timeout once the task completes or is cancelled.
            handler.postAtTime(postedTask, this, SystemClock.uptimeMillis() + maxRuntime);
        } catch (Exception e) {
            TaskPool.logger.atSevere().withCause(e)
                    .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/concurrent/ChellThreadPool$ChellTask",
                    "executeTaskPreStartOperations", 358, "ChellThreadPool.java")
                    .log("Unexpected exception from %s task pre-start operation.", tag);
        }
        // Reached even when the pre-start steps fail, so the work still runs without a timeout
        // message.
        pool.taskTracker.markStarted(taskId);
        try {
            // Only Exception is caught here, so an Error propagates. The finally block still runs
            // first.
            task.run();
        } catch (Exception e) {
            TaskPool.logger.atSevere().withCause(e)
                    .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/concurrent/ChellThreadPool$ChellTask", "run",
                    342, "ChellThreadPool.java")
                    .log("Unexpected exception while running %s task", tag);
        } finally {
            // This leads to onTaskCompleted, which removes the task from the pool's map and clears
            // its timeout message.
            runPostCompletionOperations();
        }

    }
}
