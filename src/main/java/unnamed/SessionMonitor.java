/*
 * Holds the state of a session monitor, copied once from a RequestBuilder2 whose fields are cast
 * to the expected types.
 */
package unnamed;

/**
 * The monitors of an established tunnel session: the parts they share, the TUN interface, the
 * stored disconnect info and the session's number.
 */
public final class SessionMonitor {
    public final MonitorComponents components;
    public final Object tunInterface;
    public final TransferRecord disconnectInfo;
    public final int sessionNumber;

    public SessionMonitor(RequestBuilder2 builder) {
        // A builder holding a value of another type fails here with ClassCastException.
        this.components = (MonitorComponents) builder.build;
        this.tunInterface = builder.extraD;
        this.disconnectInfo = (TransferRecord) builder.extraC;
        this.sessionNumber = builder.maxRuntimeMillis;
    }
}
