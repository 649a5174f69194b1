/*
 * A process-wide registry of listener objects, kept in a copy-on-write list.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners to be told when new flag snapshots are committed. */
final class ListenerSupport {
    private static final List<Object> listeners = new CopyOnWriteArrayList<>();

    private ListenerSupport() {
    }

    /** Adds the listener once. */
    static void register(Object listener) {
        // Null is ignored, and a listener equal to one already held is not added again.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
