/*
 * Sets a shared AtomicBoolean when run. Setting it again is harmless, and the work that checks the
 * flag decides what to skip.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cancellation listener of deferred work (kind 4, the only kind): it raises the shared flag, so
 * work that has not started yet is skipped.
 */
public final class CancelAction implements Runnable {
    private final AtomicBoolean cancelled;

    public CancelAction(AtomicBoolean cancelled, int kind, Object unused) {
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        cancelled.set(true);
    }
}
