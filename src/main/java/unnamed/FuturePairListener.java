/*
 * A Runnable that, on every run, passes both futures to FlashTransitions.propagateCancel in
 * first-to-second order.
 */
package unnamed;

/**
 * Listener added to both futures of a pair; whenever either one finishes, a cancellation of the
 * first is passed on to the second (kind 0, the only kind).
 */
public final class FuturePairListener implements Runnable {
    private final ListenableFuture first;
    private final ListenableFuture second;

    public FuturePairListener(ListenableFuture first, ListenableFuture second, int kind) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        FlashTransitions.propagateCancel(first, second);
    }
}
