/*
 * An immutable pair: both fields are final and set only by the constructor.
 */
package unnamed;

/**
 * What a continuous-VPN status query came back with: whether the VPN is enabled, and the work
 * result to report for the query.
 */
public final class VpnStatusResult {
    public final boolean enabled;
    public final Scheduler result;

    public VpnStatusResult(boolean enabled, Scheduler result) {
        this.enabled = enabled;
        this.result = result;
    }
}
