/*
 * Runs submitted tasks one at a time on a delegate executor, in submission order. Each task is
 * wrapped in a QueuedRunnable and queued, and the next one is polled and handed over only when
 * none is running. queue and running are guarded by lock, and the queue advances only through
 * scheduleNext.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {

    final Executor delegate;
    private final Object lock = new Object();
    final Queue queue = new ArrayDeque();
    Runnable running;

    public SerialExecutor(Executor executor) {
        this.delegate = executor;
    }

    /**
     * Polling an empty queue sets running to null, so the next execute call restarts dispatch
     * itself.
     */
    public final void scheduleNext() {
        synchronized (lock) {
            Runnable r = (Runnable) this.queue.poll();
            this.running = r;
            if (r != null) {
                this.delegate.execute(r);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (lock) {
            this.queue.add(new QueuedRunnable((Object) this, (Object) runnable, 3, (byte[]) null));
            // A non-null running means a task is already in flight, so the new task just waits in
            // the queue.
            if (this.running == null) {
                scheduleNext();
            }
        }
    }
}
