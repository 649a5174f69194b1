/*
 * The answer rests on the platform version alone; no setting or flag is read.
 */
package unnamed;

/**
 * Whether the diagnostics can look for this app's own VPN network: it is told by the owner uid
 * of the network's capabilities, which the platform gives from Q on.
 */
public final class VpnFeature {
    private VpnFeature() {
    }

    public static boolean isEnabled() {
        return BuildInfo2.isAtLeastQ();
    }
}
