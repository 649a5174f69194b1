/*
 * Represents call outcomes as immutable values. It offers shared constants for common codes,
 * factories from a code, its number or a throwable, and with-methods that return changed copies.
 * asException and fromThrowable let a Status travel inside an RpcStatusException and be read back.
 */
package unnamed;

import java.util.Objects;

/** The outcome of a call: a code, and an optional description and cause. Immutable. */
public final class Status {

    public static final Status OK = new Status(StatusCode.OK, null, null);
    public static final Status CANCELLED = new Status(StatusCode.CANCELLED, null, null);
    public static final Status UNKNOWN = new Status(StatusCode.UNKNOWN, null, null);
    public static final Status INVALID_ARGUMENT = new Status(StatusCode.INVALID_ARGUMENT, null, null);
    public static final Status DEADLINE_EXCEEDED = new Status(StatusCode.DEADLINE_EXCEEDED, null, null);
    public static final Status NOT_FOUND = new Status(StatusCode.NOT_FOUND, null, null);
    public static final Status PERMISSION_DENIED = new Status(StatusCode.PERMISSION_DENIED, null, null);
    public static final Status RESOURCE_EXHAUSTED = new Status(StatusCode.RESOURCE_EXHAUSTED, null, null);
    public static final Status UNIMPLEMENTED = new Status(StatusCode.UNIMPLEMENTED, null, null);
    public static final Status INTERNAL = new Status(StatusCode.INTERNAL, null, null);
    public static final Status UNAVAILABLE = new Status(StatusCode.UNAVAILABLE, null, null);
    public static final Status UNAUTHENTICATED = new Status(StatusCode.UNAUTHENTICATED, null, null);

    public final StatusCode code;
    public final String description;
    public final Throwable cause;

    private Status(StatusCode code, String description, Throwable cause) {
        // code is never null, while description and cause may be.
        this.code = Objects.requireNonNull(code);
        this.description = description;
        this.cause = cause;
    }

    public static Status fromCode(StatusCode code) {
        return new Status(code, null, null);
    }

    public static Status fromCodeValue(int value) {
        // A number that is no code becomes UNKNOWN, so fromCodeValue(99) gives UNKNOWN.
        return fromCode(StatusCode.fromValue(value));
    }

    /** The status carried by the throwable or one of its causes; UNKNOWN with the throwable otherwise. */
    public static Status fromThrowable(Throwable t) {
        // Walks the cause chain from t. The first RpcStatusException's status is returned
        // unchanged, without t attached.
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (cause instanceof RpcStatusException) {
                return ((RpcStatusException) cause).status;
            }
        }
        // A null t skips the loop and yields UNKNOWN with a null cause.
        return UNKNOWN.withCause(t);
    }

    public boolean isOk() {
        // Only the code counts; a description or cause does not change the result.
        return code == StatusCode.OK;
    }

    public Status withDescription(String newDescription) {
        // Returns a new Status, so shared constants such as OK are never changed.
        return new Status(code, newDescription, cause);
    }

    public Status withCause(Throwable newCause) {
        return new Status(code, description, newCause);
    }

    public RpcStatusException asException() {
        return new RpcStatusException(this);
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", description=" + description + ", cause=" + cause + "}";
    }
}
