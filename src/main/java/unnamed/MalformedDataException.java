/*
 * An IOException subtype, so callers that catch IOException also catch it; the second constructor
 * keeps the underlying cause.
 */
package unnamed;

import java.io.IOException;

/** The stored data could not be parsed; a store with a migration starts again from its initial data. */
public final class MalformedDataException extends IOException {
    public MalformedDataException(String message) {
        super(message);
    }

    public MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
