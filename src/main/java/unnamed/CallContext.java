/*
 * Forms a tree of contexts in which each fork points to its parent. Cancellation is checked by
 * walking up the chain, so cancelling a parent cancels every descendant, while cancelling a child
 * leaves the parent alone.
 */
package unnamed;

/** A scope that calls run in and that can be cancelled, with a cause. */
public final class CallContext {

    public static final CallContext ROOT = new CallContext(null);

    private final CallContext parent;
    private volatile boolean cancelled;
    private volatile Throwable cause;

    private CallContext(CallContext parent) {
        this.parent = parent;
    }

    /** A context that is cancelled when this one is, and can also be cancelled by itself. */
    public CallContext fork() {
        return new CallContext(this);
    }

    /** Cancels this context; the root can't be cancelled. Returns whether this call cancelled it. */
    public synchronized boolean cancel(Throwable cause) {
        if (this == ROOT || cancelled) {
            return false;
        }
        // The cause is written before the volatile flag, so a thread that sees cancelled also sees
        // the cause.
        this.cause = cause;
        this.cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled || (parent != null && parent.isCancelled());
    }

    /** Why the context was cancelled; null when it is not, or was cancelled without a cause. */
    public Throwable cancellationCause() {
        if (cancelled) {
            return cause;
        }
        // A child that was not cancelled itself reports the cause of its nearest cancelled
        // ancestor.
        return parent == null ? null : parent.cancellationCause();
    }
}
