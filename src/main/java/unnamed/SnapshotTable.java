/*
 * Turns a flags map into an immutable list of name and value entries, in the map's iteration
 * order.
 */
package unnamed;

import java.util.Map;

/** The flag values of a shared snapshot, one entry per flag. */
public final class SnapshotTable {
    public final ImmutableCollection entries;

    public SnapshotTable(Map flags) {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (Object entry : flags.entrySet()) {
            Map.Entry flag = (Map.Entry) entry;
            // Keys must be strings; any other key type throws ClassCastException.
            builder.add(new SnapshotEntry((String) flag.getKey(), flag.getValue()));
        }
        this.entries = builder.build();
    }
}
