/*
 * Process-wide static caches kept in concurrent maps, so the listener's clear can run while other
 * threads read or add entries.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The experiment tokens of the snapshots flags were read from, by account and by package. The
 * listener drops them all when new snapshots are committed.
 */
public final class SnapshotRegistry {
    public static final AtomicBoolean listenerRegistered = new AtomicBoolean();
    public static final Map snapshotsByAccount = new ConcurrentHashMap();
    public static final ConcurrentMap snapshotsByPackage = new ConcurrentHashMap();
    /**
     * Clears the two maps one after the other, not atomically. A reader may see one map already
     * empty while the other still holds entries.
     */
    public static final Runnable listener = () -> {
        snapshotsByAccount.clear();
        snapshotsByPackage.clear();
    };

    private SnapshotRegistry() {
    }
}
