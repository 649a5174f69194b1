/*
 * Pairs a call with one Listener that is told, through onComplete or onCancelled, how the call
 * ended.
 */
package unnamed;

/** Holds the listener of a call, told whether the call completed or was cancelled. */
public final class ListenerHolder {
    public final Listener listener;

    public ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    /** Told once how the call ended. */
    public interface Listener {
        void onComplete();

        void onCancelled();
    }
}
