/*
 * Holds static helpers for building executors. named wraps a thread factory so its threads get
 * numbered names, and newExecutor builds a ThreadPoolExecutor from the given parts.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared time source handed to rate limiters (it reads the elapsed-realtime clock), with the
 * helpers that make named thread factories and thread pools.
 */
public final class Cache {

    public Cache() {}

    /** Names each thread made by the factory "{name} Thread #{n}", counting from 0. */
    public static ThreadFactory named(String name, ThreadFactory factory) {
        if (name == null || factory == null) {
            // Null arguments fail at once rather than when the first thread is made.
            throw new NullPointerException();
        }
        // Each call of named has its own counter, so two factories both named "io" each start at
        // "io Thread #0".
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = factory.newThread(runnable);
            thread.setName(name + " Thread #" + count.getAndIncrement());
            return thread;
        };
    }

    /** A thread pool with the given sizes, idle time, queue and thread factory. */
    public static ExecutorService newExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        // ThreadPoolExecutor rejects bad sizes, such as a maximum below the core size, with
        // IllegalArgumentException.
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
