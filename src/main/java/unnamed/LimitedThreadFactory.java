package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread factory that keeps at most the limiter's number of its threads alive: past that it
 * refuses (returns null, which a pool treats as no thread to be had) until one of them ends.
 */
public final class LimitedThreadFactory implements ThreadFactory {
    private final Limiter limiter;
    private final ThreadFactory delegate;
    private final AtomicInteger alive = new AtomicInteger();

    public LimitedThreadFactory(Limiter limiter, ThreadFactory delegate) {
        this.limiter = limiter;
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Compare-and-set retry loop: a slot is taken only if the count did not change between the
        // read and the increment, so concurrent callers cannot exceed the limit; with a limit of 2
        // and 2 alive, null is returned.
        while (true) {
            int current = alive.get();
            if (current >= limiter.maxThreads) {
                return null;
            }
            if (alive.compareAndSet(current, current + 1)) {
                break;
            }
        }
        Thread thread;
        try {
            thread = delegate.newThread(() -> {
                try {
                    runnable.run();
                } finally {
                    alive.decrementAndGet();
                }
            });
        } catch (RuntimeException | Error e) {
            alive.decrementAndGet();
            throw e;
        }
        if (thread == null) {
            alive.decrementAndGet();
        }
        return thread;
    }
}
