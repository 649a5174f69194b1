/*
 * Combines ScheduledExecutorService and ListeningExecutorService, and narrows the return type of
 * every schedule method to ScheduledHandle.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A scheduled executor service whose scheduled work returns ScheduledHandles, which can be
 * listened to.
 */
public interface ListeningScheduledExecutorService extends ScheduledExecutorService, ListeningExecutorService {
    /**
     * Each override only narrows the return type; delay, period and unit keep their
     * ScheduledExecutorService meaning.
     */
    @Override
    ScheduledHandle<?> schedule(Runnable command, long delay, TimeUnit unit);

    @Override
    <V> ScheduledHandle<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

    @Override
    ScheduledHandle<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit);

    @Override
    ScheduledHandle<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit);
}
