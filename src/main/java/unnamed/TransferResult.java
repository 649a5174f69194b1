/*
 * A plain mutable holder filled in by one throughput read; its fields start at 0, null and 0.
 */
package unnamed;

import j$.time.Duration;

/** What one read of a throughput test moved: the bytes, how long it took, and a status (1 = read). */
public final class TransferResult {
    public int bytesTransferred;
    public Duration duration;
    public int status;

    public TransferResult() {
    }
}
