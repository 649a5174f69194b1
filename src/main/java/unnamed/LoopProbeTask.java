package unnamed;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Runs the loopback probe between the VPN network and the active network, then submits exactly one
 * remedy. Both sockets are always closed.
 */
public final class LoopProbeTask implements Supplier2 {
    public final ConnectivityProbe2 probeState;

    public LoopProbeTask(ConnectivityProbe2 state) {
        this.probeState = state;
    }

    @Override // unnamed.Supplier2
    public final Object call() {
        try {
            ConnectivityProbe2 state = this.probeState;
            DatagramSocket vpnSocket = null;
            DatagramSocket activeSocket = null;
            Remedy remedy;
            try {
                InMemoryLogs.logWithTag("LoopProbe", "Running LoopbackProbeTask. triggerCause=%s, vpnNetwork=%s, activeNetwork=%s", state.triggerCause.name(), state.uplinkNetwork, state.activeNetwork);
                NetworkHelper.getInstance();
                vpnSocket = NetworkHelper.createBoundSocket(state.uplinkNetwork);
                NetworkHelper.getInstance();
                activeSocket = NetworkHelper.createBoundSocket(state.activeNetwork);
                GcsLog.logWarning("Starting loopback probe");
                try {
                    // Lets the compiler accept the ProbeException catch below.
                    if (false) {
                        throw (ProbeException) null;
                    }
                    // The ping runs before the port lease, and each timed step is recorded under
                    // its own name.
                    TimestampedDate pingBefore = TimedCall.runTimed(new ProbeTask(state, 1));
                    state.failures.add(new ApiLoader("pingBefore", pingBefore, null));
                    MessageBuilder stateBuilder = state.stateBuilder;
                    if (!stateBuilder.message.isMutable()) {
                        stateBuilder.copyOnWrite();
                    }
                    GridPosition position = (GridPosition) stateBuilder.message;
                    GridPosition defaults = GridPosition.defaultInstance;
                    position.bitField0 |= 2;
                    // Reset to false so that only a matching uplink source sets it to true.
                    position.column = false;
                    DatagramSocket downlinkSocket = vpnSocket;
                    ApiLoader leaseResult = TimedCall.callTimed(() -> state.leaseDownlinkPort(downlinkSocket));
                    InetSocketAddress leasedAddress = (InetSocketAddress) leaseResult.second;
                    state.failures.add(new ApiLoader("leaseDownlinkPort", leaseResult.third, null));
                    ApiLoader downlinkResult = TimedCall.callTimed(new DownlinkProbeTask(state, activeSocket, vpnSocket, leasedAddress));
                    InetSocketAddress downlinkAddress = (InetSocketAddress) downlinkResult.second;
                    state.failures.add(new ApiLoader("testDownlink", downlinkResult.third, null));
                    DatagramSocket uplinkSocket = activeSocket;
                    ApiLoader uplinkResult = TimedCall.callTimed(() -> state.testUplink(downlinkSocket, uplinkSocket, downlinkAddress, leasedAddress));
                    InetSocketAddress uplinkSource = (InetSocketAddress) uplinkResult.second;
                    state.failures.add(new ApiLoader("testUplink", uplinkResult.third, null));
                    // A null source skips both the match and the mismatch recording.
                    if (uplinkSource != null) {
                        if (uplinkSource.equals(leasedAddress)) {
                            MessageBuilder matchedBuilder = state.stateBuilder;
                            if (!matchedBuilder.message.isMutable()) {
                                matchedBuilder.copyOnWrite();
                            }
                            GridPosition matched = (GridPosition) matchedBuilder.message;
                            matched.bitField0 |= 2;
                            matched.column = true;
                        } else {
                            state.probeStages.add(LoopbackProbeCause.UPLINK_SOURCE_ADDRESS_MISMATCH);
                        }
                    }
                    // The second ping runs only when the uplink did not match.
                    if (!((GridPosition) state.stateBuilder.message).column) {
                        TimestampedDate pingAfter = TimedCall.runTimed(new ProbeTask(state, 0));
                        state.failures.add(new ApiLoader("pingAfter", pingAfter, null));
                    }
                    remedy = new ProbeSucceeded(state);
                } catch (ProbeException e) {
                    GcsLog.logWarningWithThrowable(e, "Probe failed: %s", e.getMessage());
                    remedy = e.remedy;
                }
            } catch (IOException e) {
                GcsLog.logWarningWithThrowable(e, "Failed to create sockets for probe");
                state.probeStages.add(LoopbackProbeCause.CREATE_SOCKETS_FAILED);
                // Socket creation failure schedules a retry remedy with argument 14.
                remedy = new RetryRemedy(state, 14);
            } finally {
                if (vpnSocket != null) {
                    vpnSocket.close();
                }
                if (activeSocket != null) {
                    activeSocket.close();
                }
            }
            state.metricsStore.submit(remedy);
            return null;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
