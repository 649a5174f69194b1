/*
 * Immutable value recording why a job failed; toString shows the cause, e.g.
 * FailedState[java.io.IOException].
 */
package unnamed;

/**
 * The final state of a job that failed, with its cause.
 */
public final class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "FailedState[" + cause + "]";
    }
}
