/*
 * Passes a single onComplete callback to the code that finishes the work.
 */
package unnamed;

/** Holds the callback told when a piece of work completes. */
public final class CallbackHolder {
    public final Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }

    /** Told when the work completes. */
    public interface Callback {
        void onComplete();
    }
}
