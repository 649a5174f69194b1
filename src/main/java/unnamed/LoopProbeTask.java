/*
 * Runs the loopback probe for a ConnectivityProbe2 state: with one UDP socket bound to the uplink
 * network and one to the downlink network, it pings, leases a downlink address, tests the downlink
 * and then the uplink, adding each step's timing to the state's event log. The probe passes,
 * marked by beta, only when the uplink check returns the leased address as source. Each run ends
 * in one Remedy sent to the state's listener, after both sockets are closed.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public final class LoopProbeTask implements UncheckedCallable {
    public final ConnectivityProbe2 probeState;

    public LoopProbeTask(ConnectivityProbe2 state) {
        this.probeState = state;
    }

    @Override // unnamed.UncheckedCallable
    public final Object call() {
        try {
            ConnectivityProbe2 state = this.probeState;
            DatagramSocket vpnSocket = null;
            DatagramSocket activeSocket = null;
            Remedy remedy;
            try {
                InMemoryLogs.logWithTag("LoopProbe", "Running LoopbackProbeTask. triggerCause=%s, vpnNetwork=%s, activeNetwork=%s", state.triggerCause.name(), state.uplinkNetwork, state.downlinkNetwork);
                NetworkHelper.getInstance();
                // vpnSocket is bound to uplinkNetwork and activeSocket to downlinkNetwork.
                vpnSocket = NetworkHelper.createBoundSocket(state.uplinkNetwork);
                NetworkHelper.getInstance();
                activeSocket = NetworkHelper.createBoundSocket(state.downlinkNetwork);
                GcsLog.logWarning("Starting loopback probe");
                try {
                    // Lets the compiler accept the ProbeException catch below.
                    if (false) {
                        throw (ProbeException) null;
                    }
                    // ProbeTask kind 1 runs before the tests; kind 0 runs afterwards only when the
                    // probe did not pass.
                    TimestampedDate pingBefore = TimedCall.runAndMeasure(new ProbeTask(state, 1));
                    state.eventLog.add(new ProbeLogEntry("pingBefore", pingBefore, null));
                    MessageBuilder stateBuilder = state.stateBuilder;
                    if (!stateBuilder.message.isMutable()) {
                        stateBuilder.copyOnWrite();
                    }
                    FeatureFlags2 position = (FeatureFlags2) stateBuilder.message;
                    FeatureFlags2 defaults = FeatureFlags2.DEFAULT_INSTANCE;
                    position.bitField0 |= 2;
                    // beta is cleared before the tests, so a pass left in the shared builder by an
                    // earlier run cannot outlive a failed one.
                    position.beta = false;
                    // Copied into an effectively final local because vpnSocket is reassigned and
                    // so cannot be captured by the lambdas.
                    DatagramSocket downlinkSocket = vpnSocket;
                    LinkPropertiesChange leaseResult = TimedCall.measure(() -> state.leaseDownlinkAddress(downlinkSocket));
                    InetSocketAddress leasedAddress = (InetSocketAddress) leaseResult.value;
                    state.eventLog.add(new ProbeLogEntry("leaseDownlinkPort", leaseResult.result, null));
                    // The downlink-network socket sends and the uplink-network socket receives,
                    // following DownlinkProbeTask's argument order.
                    LinkPropertiesChange downlinkResult = TimedCall.measure(new DownlinkProbeTask(state, activeSocket, vpnSocket, leasedAddress));
                    InetSocketAddress downlinkAddress = (InetSocketAddress) downlinkResult.value;
                    state.eventLog.add(new ProbeLogEntry("testDownlink", downlinkResult.result, null));
                    DatagramSocket uplinkSocket = activeSocket;
                    LinkPropertiesChange uplinkResult = TimedCall.measure(() -> state.checkUplink(downlinkSocket, uplinkSocket, downlinkAddress, leasedAddress));
                    InetSocketAddress uplinkSource = (InetSocketAddress) uplinkResult.value;
                    state.eventLog.add(new ProbeLogEntry("testUplink", uplinkResult.result, null));
                    // A null source leaves beta false without recording a cause; a different
                    // address records UPLINK_SOURCE_ADDRESS_MISMATCH.
                    if (uplinkSource != null) {
                        if (uplinkSource.equals(leasedAddress)) {
                            MessageBuilder matchedBuilder = state.stateBuilder;
                            if (!matchedBuilder.message.isMutable()) {
                                matchedBuilder.copyOnWrite();
                            }
                            FeatureFlags2 matched = (FeatureFlags2) matchedBuilder.message;
                            matched.bitField0 |= 2;
                            matched.beta = true;
                        } else {
                            state.failures.add(LoopbackProbeCause.UPLINK_SOURCE_ADDRESS_MISMATCH);
                        }
                    }
                    if (!((FeatureFlags2) state.stateBuilder.message).beta) {
                        TimestampedDate pingAfter = TimedCall.runAndMeasure(new ProbeTask(state, 0));
                        state.eventLog.add(new ProbeLogEntry("pingAfter", pingAfter, null));
                    }
                    remedy = new ProbeRemedy(state);
                } catch (ProbeException e) {
                    // A ProbeException carries the remedy to use instead of ProbeRemedy.
                    GcsLog.logWarningWithThrowable(e, "Probe failed: %s", e.getMessage());
                    remedy = e.remedy;
                }
            } catch (IOException e) {
                // Any IOException that reaches here is recorded as CREATE_SOCKETS_FAILED and
                // answered with RetryRemedy kind 14.
                GcsLog.logWarningWithThrowable(e, "Failed to create sockets for probe");
                state.failures.add(LoopbackProbeCause.CREATE_SOCKETS_FAILED);
                remedy = new RetryRemedy(state, 14);
            } finally {
                // Sockets are closed before the remedy is dispatched, on failure too.
                if (vpnSocket != null) {
                    vpnSocket.close();
                }
                if (activeSocket != null) {
                    activeSocket.close();
                }
            }
            // Whichever branch chose the remedy, exactly one is sent per run.
            state.listener.sendCommand(remedy);
            return null;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
