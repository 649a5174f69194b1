/*
 * A value holder whose equality and hash follow the wrapped exception, so two failures are equal
 * exactly when their exceptions are; toString reads like Failure(java.io.IOException: x).
 */
package unnamed;

/**
 * The failed outcome of a computation whose result is kept as a plain value: holds the exception
 * that {@link CoreUtilsKt#throwOnFailure} rethrows.
 */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        // Assumes a non-null exception, since equals and hashCode call it directly.
        return other instanceof ResultFailure && exception.equals(((ResultFailure) other).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
