/*
 * Holds only a reference to its AppOpsTracker and has no behaviour of its own.
 */
package unnamed;

/** The system's app-op callback side of an {@link AppOpsTracker}. */
public final class AppOpsCallbackAdapter {
    public final AppOpsTracker tracker;

    public AppOpsCallbackAdapter(AppOpsTracker tracker) {
        this.tracker = tracker;
    }
}
