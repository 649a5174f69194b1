/*
 * Pairs the stored snapshot message with a table built once from its flags.
 */
package unnamed;

/** A flag snapshot shared through a file: its stored message and the table of its flag values. */
public final class SnapshotBundle {
    public static final SnapshotBundle EMPTY = new SnapshotBundle(FlagSnapshotData.DEFAULT);
    public final FlagSnapshotData metadata;
    public final SnapshotTable table;

    public SnapshotBundle(FlagSnapshotData metadata) {
        this.metadata = metadata;
        // metadata must not be null. Its flags map is walked only here, so later changes to the
        // map do not reach the table.
        this.table = new SnapshotTable(metadata.flags);
    }

    public String snapshotToken() {
        return metadata.snapshotToken;
    }
}
