/*
 * Bundles three collaborators, fixed at construction, so that one object can be handed to every
 * monitor of a tunnel session.
 */
package unnamed;

/**
 * The parts a tunnel session's monitors share: where events go, the clock and the network
 * signals.
 */
public final class MonitorComponents {
    public final TunnelEventSink eventSink;
    public final BridgeSession clock;
    public final DataPlaneSignals signals;

    public MonitorComponents(TunnelEventSink eventSink, BridgeSession clock, DataPlaneSignals signals) {
        this.eventSink = eventSink;
        this.clock = clock;
        this.signals = signals;
    }
}
