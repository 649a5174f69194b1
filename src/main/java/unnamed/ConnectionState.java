/*
 * Holds a tunnel config, which starts as the default instance, and a connected flag.
 */
package unnamed;

/** Whether a tunnel connection is set up: it is once its config carries a signed endpoint. */
public final class ConnectionState {
    public TunnelConfig config = TunnelConfig.DEFAULT_INSTANCE;
    public boolean connected;
}
