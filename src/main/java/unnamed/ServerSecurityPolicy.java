/*
 * Looks up a policy by service name in a copied map and falls back to the internal-only policy, so
 * a service with no entry admits only this app's own uid.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The security policy of each service of a server, by service name, with a default for the rest. */
public final class ServerSecurityPolicy {

    private final SecurityPolicy defaultPolicy;
    private final Map<String, SecurityPolicy> perServicePolicies;

    public ServerSecurityPolicy(Map perServicePolicies) {
        this.defaultPolicy = SecurityPolicies.internalOnly();
        this.perServicePolicies = new HashMap<String, SecurityPolicy>(perServicePolicies);
    }

    /** Checks the caller against the named service's policy. */
    public Status checkAuthorizationForService(int uid, String serviceName) {
        SecurityPolicy policy = perServicePolicies.get(serviceName);
        // For example, uid 10001 calling a service missing from the map gets PERMISSION_DENIED
        // unless that is this process's uid.
        return (policy != null ? policy : defaultPolicy).checkAuthorization(uid);
    }
}
