package unnamed;

/**
 * The connection a captive portal check judged, kept so it can be closed afterwards, and whether
 * it found the network captive.
 */
public final class IpConnectionInfo {
    /** The HttpURLConnection of the check. */
    public final Object connection;
    public final boolean captive;

    public IpConnectionInfo(Object connection, boolean captive) {
        this.connection = connection;
        this.captive = captive;
    }
}
