package unnamed;

import java.util.List;

/** Receives the outcome of a batch of pings. */
public interface PingCallback {
    /**
     * Called once per batch: success is false when no ping could be sent; the list holds one
     * round-trip time in milliseconds per ping sent, or null for a ping that got no answer.
     */
    void onResult(boolean success, List<Long> roundTripMillis);
}
