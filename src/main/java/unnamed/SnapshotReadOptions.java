/*
 * Parses bytes with the parent reader against FlagSnapshotData.DEFAULT and wraps the result, so
 * each read builds a fresh SnapshotBundle and its flag table.
 */
package unnamed;

/**
 * Reads a flag snapshot shared through a file as a {@link SnapshotBundle}; kind 1 is the only
 * kind.
 */
public final class SnapshotReadOptions extends ProtoRequestOptions {
    private final int kind;

    public SnapshotReadOptions(int kind) {
        super(FlagSnapshotData.DEFAULT);
        this.kind = kind;
    }

    @Override
    Object read(byte[] bytes) throws InvalidProtocolException {
        return new SnapshotBundle((FlagSnapshotData) super.read(bytes));
    }
}
