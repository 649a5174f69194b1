/*
 * Makes CronetException instantiable with a message and an underlying cause.
 */
package unnamed;

import org.chromium.net.CronetException;

public final class WrappedCronetException extends CronetException {

    public WrappedCronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
