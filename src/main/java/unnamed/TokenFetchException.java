/*
 * An AuthTokenException with a fixed message that wraps the original cause.
 */
package unnamed;

/** Getting a token needs the user, who has been told with a notification. */
public final class TokenFetchException extends AuthTokenException {

    public TokenFetchException(Exception cause) {
        super("User intervention required. Notification has been pushed.", cause);
    }
}
