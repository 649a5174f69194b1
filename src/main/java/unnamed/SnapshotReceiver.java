/*
 * Callback that receives one byte array per delivered snapshot.
 */
package unnamed;

/** Gets the bytes of a snapshot, or the error bytes made by {@link ErrorBytes}. */
public interface SnapshotReceiver {
    void onSnapshot(byte[] snapshot);
}
