/*
 * Thrown during tunnel setup when no account or auth token is available.
 */
package unnamed;

final class AccountUnavailableException extends VpnEstablishException {
    public AccountUnavailableException() {
        super("Account not available.");
    }

    public AccountUnavailableException(Throwable cause) {
        super(cause);
    }
}
