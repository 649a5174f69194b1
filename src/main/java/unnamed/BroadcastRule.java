/*
 * Holds a MetricSample and DataPlaneSignals given at construction, plus its own SignalSample
 * created fresh for each rule.
 */
package unnamed;

/**
 * One network state broadcast rule of a tunnel session: its settings, the data-plane signals it
 * reads and the hit and total counts filled from them at each evaluation.
 */
public final class BroadcastRule {
    public final MetricSample sample;
    public final DataPlaneSignals signals;
    public final SignalSample ratio = new SignalSample();

    public BroadcastRule(MetricSample sample, DataPlaneSignals signals) {
        this.sample = sample;
        this.signals = signals;
    }
}
