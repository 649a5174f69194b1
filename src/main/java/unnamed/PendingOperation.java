/*
 * Ties a payload to a SettableFuture created with it; execute returns that same future every time,
 * and finish sets its result to null.
 */
package unnamed;

/**
 * An operation started for a payload (such as an intent being handled) whose outcome is a future:
 * finish completes it, cancel abandons it, and it stays pending until one of them happens.
 */
public final class PendingOperation {
    public final Object payload;
    private final SettableFuture result = SettableFuture.create();

    public PendingOperation(Object payload) {
        this.payload = payload;
    }

    /** The future of the operation's outcome. */
    public ListenableFuture execute() {
        return result;
    }

    public void finish() {
        result.set(null);
    }

    public boolean isPending() {
        return !result.isDone();
    }

    public void cancel() {
        // cancel(false) does not interrupt; once the future is done, any later finish or cancel
        // has no effect.
        result.cancel(false);
    }
}
