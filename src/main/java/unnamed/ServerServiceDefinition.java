/*
 * Read-only view of one service: its methods are copied into a LinkedHashMap, which keeps the
 * given map's order, and wrapped unmodifiable, so getMethods yields them in that order and rejects
 * changes.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A service ready to serve: its descriptor and a handler for each of its methods. */
public final class ServerServiceDefinition {

    public final ServiceDescriptor descriptor;
    private final Map<String, ServerMethodDefinition> methods;

    /**
     * Package-private; ServiceRegistry.createService builds it after checking the map against the
     * descriptor.
     */
    ServerServiceDefinition(ServiceDescriptor descriptor, Map<String, ServerMethodDefinition> methods) {
        this.descriptor = descriptor;
        this.methods = Collections.unmodifiableMap(new LinkedHashMap<>(methods));
    }

    public String getServiceName() {
        return descriptor.name;
    }

    /** The definition for a full method name, or null when the service has no such method. */
    public ServerMethodDefinition getMethod(String fullMethodName) {
        // Keys are full method names, as ServiceRegistry puts them.
        return methods.get(fullMethodName);
    }

    public Collection<ServerMethodDefinition> getMethods() {
        return methods.values();
    }
}
