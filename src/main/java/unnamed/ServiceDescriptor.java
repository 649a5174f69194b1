/*
 * The constructor wraps the method list read-only and rejects any method whose serviceName differs
 * from name.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** A service's name and the methods it declares. */
public final class ServiceDescriptor {

    public final String name;
    public final List<MethodDescriptor> methods;

    ServiceDescriptor(String name, List<MethodDescriptor> methods) {
        this.name = name;
        // The wrapper is a view of the given list; ServiceDescriptorBuilder.build passes a fresh
        // copy.
        this.methods = Collections.unmodifiableList(methods);
        for (MethodDescriptor method : methods) {
            // For example, name "a.B" with a method of service "a.C" throws "service names a.C !=
            // a.B".
            if (!name.equals(method.serviceName)) {
                throw new IllegalArgumentException(
                        "service names " + method.serviceName + " != " + name);
            }
        }
    }

    public static ServiceDescriptorBuilder newBuilder(String name) {
        return new ServiceDescriptorBuilder(name);
    }

    @Override
    public String toString() {
        return "ServiceDescriptor{" + name + ", " + methods + "}";
    }
}
