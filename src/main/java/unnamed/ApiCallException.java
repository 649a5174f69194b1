/*
 * A checked exception that carries a Status; its message is formed from the status code and
 * message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** A Play services API call failed with a status. */
public final class ApiCallException extends Exception {

    public final Status status;

    public ApiCallException(Status status) {
        // For status code 8 with message "x", the message reads "8: x".
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public ApiCallException(Status status, Throwable cause) {
        this(status);
        initCause(cause);
    }
}
