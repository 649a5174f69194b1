/*
 * Each run turns off one feature, through a DisableSunspotTask or the state's dispatcher, and
 * passes continueReset as the completion. The request is posted again only after that disabling
 * finishes, so reset steps never overlap.
 */
package unnamed;

/**
 * One step of the VNM reset: turns off the feature its kind names (0 Sunspot, 2 Bridge, 3
 * Wormhole), then posts the reset request again so the next step, or the final clean-up, runs.
 */
public final class ResetRunnable implements Runnable {
    /** The Wormhole stop reason given when a reset turns it off. */
    private static final int STOP_REASON_RESET = 1;

    private final VcnContext state;
    private final Buffer2 request;
    private final int kind;

    public ResetRunnable(VcnContext state, Buffer2 request, int kind) {
        this.state = state;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                new DisableSunspotTask().handleEnabled(state, (BridgeCompletion) this::continueReset);
                return;
            case 2:
                state.dispatcher.disable((BridgeTaskCallback) this::continueReset);
                return;
            // Every kind other than 0 and 2, not only 3, lands here and turns off Wormhole.
            default:
                state.dispatcher.disableWormhole((BridgeCompletion) this::continueReset, STOP_REASON_RESET);
                return;
        }
    }

    private void continueReset() {
        // Posting the same request object again lets the reset move on to its next step.
        state.post(request);
    }

    @Override
    public String toString() {
        return "ResetRunnable{kind=" + kind + "}";
    }
}
