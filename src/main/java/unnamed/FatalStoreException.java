/*
 * An IOException subtype, so it passes through IOException throws clauses while callers can still
 * tell it apart by its type.
 */
package unnamed;

import java.io.IOException;

/** A store failure that no migration can repair; the read fails with it as it is. */
public final class FatalStoreException extends IOException {
    public FatalStoreException(String message) {
        super(message);
    }

    public FatalStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
