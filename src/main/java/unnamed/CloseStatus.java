/*
 * Pairs, unchanged after construction, a status with its trailers. ClientStreamState passes both
 * to its listener on close.
 */
package unnamed;

/** How a stream is to be closed: its status and the trailers sent with it. */
public final class CloseStatus {

    public final Status status;
    public final Metadata trailers;

    public CloseStatus(Status status, Metadata trailers) {
        this.status = status;
        this.trailers = trailers;
    }
}
