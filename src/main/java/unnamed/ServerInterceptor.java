/*
 * A hook run by ServerCore before parsing; ServerCore closes the call with any non-OK status
 * returned.
 */
package unnamed;

/** Looks at each call before it reaches its service; a status other than OK refuses the call. */
public interface ServerInterceptor {

    Status interceptCall(InboundCall call, MethodDescriptor method);
}
