/*
 * Keeps a stream's state as one of four bit flags, plus a status held for a pending close;
 * closeWith moves the stream to CLOSED and hands off to the subclass.
 */
package unnamed;

/** The state of a stream, as bits, and the status it waits to close with. Guarded by the stream. */
public abstract class StreamState {

    public static final int READY_PENDING = 1;
    public static final int READY = 2;
    public static final int CLOSE_PENDING = 4;
    public static final int CLOSED = 8;

    private int state;
    public CloseStatus pendingStatus;

    public final boolean hasState(int bits) {
        return (state & bits) != 0;
    }

    /**
     * Replaces the whole state rather than adding bits, so setState(READY) clears CLOSE_PENDING.
     */
    public final void setState(int bits) {
        state = bits;
    }

    /** Closes the stream with the status; trailersSent says whether the trailers already went out. */
    public void closeWith(CloseStatus status, boolean trailersSent) {
        state = CLOSED;
        pendingStatus = null;
        onClosed(status, trailersSent);
    }

    protected abstract void onClosed(CloseStatus status, boolean trailersSent);
}
