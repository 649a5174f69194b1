/*
 * Carries a status and its cause as an unchecked exception.
 */
package unnamed;

/** A call that failed with a {@link Status}. */
public final class RpcStatusException extends RuntimeException {

    public final Status status;

    public RpcStatusException(Status status) {
        // The message is the code's name, plus ": " and the description when one is set, such as
        // NOT_FOUND: missing.
        super(status.description == null ? status.code.name()
                : status.code.name() + ": " + status.description, status.cause);
        this.status = status;
    }
}
