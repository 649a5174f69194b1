/*
 * Only holds the listener, which receives the op name, the attribution tag and a Throwable whose
 * stack shows where the op was noted.
 */
package unnamed;

/** Tells its listener of each app op noted for this app. */
public final class AppOpsTracker {
    public final Listener listener;

    public AppOpsTracker(Listener listener) {
        this.listener = listener;
    }

    /** Told of an op by name, its attribution tag and the stack where it was noted. */
    public interface Listener {
        void onOpNoted(String op, String attributionTag, Throwable where);
    }
}
