package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

// Wraps each task before handing it to the default thread factory.
public final class PriorityThreadFactory implements ThreadFactory {
    public final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        // A new default factory is made per call, so every thread is named pool-N-thread-1 with a
        // fresh N.
        return Executors.defaultThreadFactory().newThread(new TaskWrapper(this, r, 6, null));
    }
}
