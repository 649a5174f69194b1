/*
 * Forwards each check to the stored ServerSecurityPolicy, so the answer is that policy's
 * per-service or default decision.
 */
package unnamed;

/** Checks each incoming call's caller against the server's security policy. */
public final class ServiceLookup {

    private final ServerSecurityPolicy policy;

    public ServiceLookup(ServerSecurityPolicy policy, Object unused) {
        this.policy = policy;
    }

    public Status checkAuthorizationForService(int uid, String serviceName) {
        return policy.checkAuthorizationForService(uid, serviceName);
    }
}
