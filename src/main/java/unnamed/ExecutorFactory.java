package unnamed;

import j$.time.Duration;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Makes the executors that own a named thread.
 */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    /**
     * A scheduled executor on one thread with the given name. The thread ends after being idle for
     * keepAlive and is started again for the next task.
     */
    public static ScheduledExecutorService newScheduledExecutor(Duration keepAlive, String threadName) {
        ScheduledThreadPoolExecutor executor =
                new ScheduledThreadPoolExecutor(1, runnable -> new Thread(runnable, threadName));
        executor.setKeepAliveTime(keepAlive.toMillis(), TimeUnit.MILLISECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
