/*
 * Lowers the priority of every thread it makes by wrapping each task, so the change happens on the
 * new thread itself.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * A thread factory that makes its threads through another one; kind 1, the only kind, runs them at
 * background priority.
 */
public final class ThreadFactoryWrapper implements ThreadFactory {
    private final ThreadFactory delegate;

    public ThreadFactoryWrapper(ThreadFactory delegate, int kind) {
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(() -> {
            // Set from inside the thread because this call changes the calling thread's priority;
            // doing it in newThread would change the creator's priority instead.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        });
    }
}
