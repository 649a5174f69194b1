/*
 * Lazily creates one process-wide scheduled thread pool and hands out its listening decorator, so
 * every caller of getInstance shares the same executor of up to four threads. The first call
 * builds the instance under a private lock, and later calls read the volatile field without
 * locking.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutors {

    private static final Object lock = new Object();
    /**
     * Volatile, so a thread that sees a non-null reference also sees the executor field the
     * constructor set inside it.
     */
    private static volatile BackgroundExecutors instance;
    private final ListeningScheduledExecutorService executor;

    private BackgroundExecutors() {
        NamedThreadFactoryBuilder threadConfig = new NamedThreadFactoryBuilder(null);
        threadConfig.setNameFormat("");
        ThreadFactory tf = NamedThreadFactoryBuilder.build(threadConfig);
        ScheduledThreadPoolExecutor executor =
                (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(4, tf);
        // Core threads may time out, so after 30 idle seconds the pool can drop to zero threads
        // and start new ones when work arrives.
        executor.allowCoreThreadTimeOut(true);
        executor.setKeepAliveTime(30L, TimeUnit.SECONDS);
        // A task the pool rejects is dropped without an exception reaching the caller.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        this.executor = FlashTransitions.listeningScheduledDecorator(executor);
    }

    public static ListeningScheduledExecutorService getInstance() {
        // The field is read into a local once on the fast path. The second check inside the lock
        // stops two threads that both saw null from each building a pool.
        BackgroundExecutors instance = BackgroundExecutors.instance;
        if (instance == null) {
            synchronized (lock) {
                instance = BackgroundExecutors.instance;
                if (instance == null) {
                    instance = new BackgroundExecutors();
                    BackgroundExecutors.instance = instance;
                }
            }
        }
        return instance.executor;
    }
}
