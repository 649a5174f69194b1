/*
 * Gives a session two separate connectivity-stats builders, one for Wi-Fi and one for cellular,
 * each starting from the default instance.
 */
package unnamed;

/**
 * A tunnel session's per-radio connectivity stats: the builders hold the latest connectivity event
 * seen for Wi-Fi and for cellular.
 */
public final class SessionStats {
    public final Object wifiStats = BondingStats.DEFAULT_INSTANCE.createBuilder();
    public final Object cellStats = BondingStats.DEFAULT_INSTANCE.createBuilder();
}
