/*
 * Checked exception carrying a plain message, optionally wrapping the lower-level failure as its
 * cause.
 */
package unnamed;

/** Getting an access token failed for a reason other than the network. */
public class AuthTokenException extends Exception {

    public AuthTokenException(String message) {
        super(message);
    }

    public AuthTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
