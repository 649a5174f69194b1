/*
 * Passes the caller's uid and the method's service name to the call's own policy checker and
 * returns its status; ServerCore closes the call on any status other than OK.
 */
package unnamed;

/** Refuses calls whose caller the called service's security policy does not allow. */
public final class ServerAuthInterceptor implements ServerInterceptor {

    public ServerAuthInterceptor(Object unusedExecutor) {}

    @Override
    public Status interceptCall(InboundCall call, MethodDescriptor method) {
        // A call that carries no checker is let through.
        if (call.policyChecker == null) {
            return Status.OK;
        }
        return call.policyChecker.checkAuthorizationForService(call.callingUid, method.serviceName);
    }
}
