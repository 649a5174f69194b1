/*
 * A checked exception that wraps a failed, timed-out or interrupted lookup together with its
 * cause.
 */
package unnamed;

/** A host name could not be resolved on the network in time. */
public final class DnsLookupException extends Exception {

    public DnsLookupException(String message, Throwable cause) {
        super(message, cause);
    }
}
