/*
 * Shares a thread's state between threads: the packed bits change by compare-and-set without
 * locking, while the signal value and waiting use the object's monitor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * What is known of a {@link TrackedThread}: its packed {@link StateBits}, its Linux thread id once
 * it runs, and the last value signalled for it (its count before a change, or -21 when it started).
 */
public final class ThreadState {
    public final AtomicLong bits = new AtomicLong();
    public final Thread thread;
    public volatile int tid;
    /**
     * Guarded by this object's lock; written by signal and read by lastSignal.
     */
    private int signalled;

    public ThreadState(Thread thread) {
        this.thread = thread;
    }

    /** Records the value and wakes anyone waiting on this state. */
    public synchronized void signal(int value) {
        signalled = value;
        notifyAll();
    }

    public synchronized int lastSignal() {
        return signalled;
    }

    /** Marks the thread as exited (only the exited bit changes) and wakes anyone waiting. */
    public void exit() {
        long current;
        // Retries until no other thread has changed the bits between the read and the swap, so
        // concurrent updates to other bits are not lost.
        do {
            current = bits.get();
        } while (!bits.compareAndSet(current, StateBits.update(current, false, false, true, 0, 123)));
        // Waiters are woken only after the new bits are in place, so a woken thread sees the exit.
        synchronized (this) {
            notifyAll();
        }
    }
}
