/*
 * Wraps a channel so that every new call is built by the interceptor, which is handed the wrapped
 * channel to continue with. Authority and shutdown go straight to that channel and never pass
 * through the interceptor.
 */
package unnamed;

/** A channel whose calls pass through an interceptor on their way to the channel beneath. */
public final class InterceptedChannel extends Channel {

    private final Channel channel;
    private final CallInterceptor interceptor;

    public InterceptedChannel(Channel channel, CallInterceptor interceptor) {
        this.channel = channel;
        this.interceptor = interceptor;
    }

    @Override
    public ClientCall newCall(MethodDescriptor method, CallOptions options) {
        // The interceptor alone decides how the call is made; this class adds nothing around it.
        return interceptor.interceptCall(method, options, channel);
    }

    @Override
    public String authority() {
        return channel.authority();
    }

    @Override
    public void shutdown() {
        channel.shutdown();
    }
}
