/*
 * Decorates thread factories: guard returns a new factory that wraps each runnable before handing
 * it to the given one.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Helpers for thread factories.
 */
public final class ThreadFactories {
    private ThreadFactories() {
    }

    /**
     * A factory whose threads log any throwable that escapes their task before it ends the thread.
     */
    public static ThreadFactory guard(ThreadFactory factory) {
        if (factory == null) {
            throw new NullPointerException();
        }
        // The null check runs once, when guard is called; the wrapping happens for each new
        // thread, with kind 1 passed to the wrapper.
        return runnable -> factory.newThread(new WrappedRunnable(runnable, 1));
    }
}
