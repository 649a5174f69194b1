/*
 * Mutable holder whose close drops the service but keeps the last result.
 */
package unnamed;

/** The connection to a {@link SnapshotService}, with the last result it gave. */
public final class SnapshotConnection {
    public SnapshotService service;
    public byte[] result;

    public void close() {
        service = null;
    }
}
