/*
 * Declares connecting, disconnecting and a check of whether the connection is up.
 */
package unnamed;

/** A connection to a Play services API that its client builder makes. */
public interface Client {

    void connect();

    void disconnect();

    boolean isConnected();
}
