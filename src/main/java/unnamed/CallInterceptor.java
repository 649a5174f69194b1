/*
 * Given the next channel, returns the ClientCall that the caller will use.
 */
package unnamed;

/** Stands between a caller and a channel: may change a call's options or wrap the call it makes. */
public interface CallInterceptor {

    ClientCall interceptCall(MethodDescriptor method, CallOptions options, Channel next);
}
