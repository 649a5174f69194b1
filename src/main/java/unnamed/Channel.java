/*
 * Abstract source of calls: newCall makes one call for each method and options pair, and shutdown
 * does nothing unless a subclass overrides it.
 */
package unnamed;

/** Where calls are made: makes a {@link ClientCall} for a method and its options. */
public abstract class Channel {

    /**
     * Each request gets its own ClientCall, and the subclass decides how it is carried.
     */
    public abstract ClientCall newCall(MethodDescriptor method, CallOptions options);

    /** The authority (host, or host:port) the channel's calls go to. */
    public abstract String authority();

    /** Stops the channel taking new calls and lets go of what it holds. */
    public void shutdown() {}
}
