/*
 * An IOException that carries only a message, so callers that catch IOException also catch it.
 */
package unnamed;

import java.io.IOException;

/** Thrown when a stream's data cannot be synced to its file. */
public final class StreamSyncException extends IOException {
    public StreamSyncException(String message) {
        super(message);
    }
}
