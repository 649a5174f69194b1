/*
 * Holds one process-wide executor, built when the class loads.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executors shared by the messaging setup code.
 */
public final class SharedExecutors {
    /** One background thread, started on demand and ended after 30 idle seconds. */
    public static final Executor defaultExecutor = newDefaultExecutor();

    private SharedExecutors() {
    }

    private static Executor newDefaultExecutor() {
        // Core and maximum size are both 1 over an unbounded queue, so tasks run one at a time in
        // submission order. allowCoreThreadTimeOut below lets that single thread end after 30 idle
        // seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> new Thread(runnable, "SharedExecutors-default"));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
