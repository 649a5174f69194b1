/*
 * Only onClosed is overridden: it passes the status and trailers held in the CloseStatus on to the
 * listener fixed at construction.
 */
package unnamed;

/** The state of a client stream, with the listener told when it is ready and when it closes. */
public class ClientStreamState extends StreamState {

    public final Listener listener;

    public ClientStreamState(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClosed(CloseStatus status, boolean trailersSent) {
        listener.onClose(status.status, status.trailers);
    }

    /** Hears a client stream's readiness and end. */
    public interface Listener {
        void onReady();

        void onClose(Status status, Metadata trailers);
    }
}
