/*
 * Makes new calls for a method and its options, and can be shut down.
 */
package unnamed;

/** A connection that carries a channel's calls to one server. */
public abstract class ClientTransport {

    public abstract ClientCall newCall(MethodDescriptor method, CallOptions options);

    public abstract void shutdown();
}
