/*
 * Two separate jobs: get hands back whatever the executor source yields, and the static
 * newScheduledExecutor builds single-thread scheduled executors whose thread is named and can end
 * when idle.
 */
package unnamed;

import j$.time.Duration;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Makes the executors that own a named thread; as a provider of the Primes component, gives the
 * executor its sampling metric service runs on: the one the executor source gives.
 */
public final class ExecutorFactory implements BindingProvider {
    private final ConfigSource executorSource;

    public ExecutorFactory(ConfigSource executorSource, ConfigSource exporterSource, ConfigSource metricFactory,
            ConfigSource contextSource) {
        this.executorSource = executorSource;
    }

    @Override
    public Object get() {
        return executorSource.get();
    }

    /**
     * A scheduled executor on one thread with the given name. The thread ends after being idle for
     * keepAlive and is started again for the next task.
     */
    public static ScheduledExecutorService newScheduledExecutor(Duration keepAlive, String threadName) {
        // A core size of 1 means tasks run one at a time. Every thread the factory makes gets the
        // same name, so a thread started again after timing out still carries threadName.
        ScheduledThreadPoolExecutor executor =
                new ScheduledThreadPoolExecutor(1, runnable -> new Thread(runnable, threadName));
        // keepAlive is cut to whole milliseconds, and a negative value makes this call throw
        // IllegalArgumentException.
        executor.setKeepAliveTime(keepAlive.toMillis(), TimeUnit.MILLISECONDS);
        // Without core-thread timeout, keep-alive applies only to threads above the core size, so
        // the single thread would never end. A zero keepAlive makes this call throw
        // IllegalArgumentException.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
