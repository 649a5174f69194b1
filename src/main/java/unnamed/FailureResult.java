package unnamed;

/** Used in {@link TunnelSetupTask} to deliver a failure result to the state machine. */
final class FailureResult implements Remedy {
    /**
     * Carries a single disconnect reason that is forwarded as a tunnel failure when applied.
     */
    private final DisconnectReason failure;

    public FailureResult(DisconnectReason failure) {
        this.failure = failure;
    }

    @Override
    public void apply(ProbeSession tunnelState) {
        tunnelState.listener.sendTunnelFailure(failure);
    }
}
