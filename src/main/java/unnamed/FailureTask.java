/*
 * A Runnable whose run has an empty body, so running it changes no state.
 */
package unnamed;

/**
 * Posted to the text view's thread when its font failed to load; the text view keeps the typeface
 * it already has, so there is nothing to change. Kind 0 is the only kind.
 */
public final class FailureTask implements Runnable {
    private final int kind;

    public FailureTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
