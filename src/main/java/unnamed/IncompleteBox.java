/*
 * A plain holder whose only field is the wrapped state, set once at construction.
 */
package unnamed;

/**
 * Wraps a job's result that is itself an incomplete state, so it is not taken for one; state is
 * the result.
 */
public final class IncompleteBox {
    public final IncompleteState state;

    public IncompleteBox(IncompleteState state) {
        this.state = state;
    }
}
