/*
 * Base type for a running server: subclasses define how to stop it and report whether it has
 * stopped.
 */
package unnamed;

/** A running server that can be shut down. */
public abstract class ServerHandle {

    public abstract void shutdown();

    public abstract boolean isShutdown();
}
