/*
 * Builds one immutable map from two optional flag sources.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** Joins the flag values of a stored snapshot and of a shared one; either may be null. */
public final class SnapshotMerger {
    private SnapshotMerger() {
    }

    /** The flags of both by name; a shared value wins over a stored one of the same name. */
    public static Map merge(FlagSnapshotData stored, SnapshotBundle shared) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        // Stored flags go in first and shared entries after, so both sources feed one builder. A
        // null source is skipped, and two nulls give an empty map.
        if (stored != null) {
            builder.putAll(stored.flags);
        }
        if (shared != null) {
            Iterator it = shared.table.entries.iterator();
            while (it.hasNext()) {
                SnapshotEntry entry = (SnapshotEntry) it.next();
                builder.put(entry.name(), entry.value());
            }
        }
        return builder.build();
    }
}
