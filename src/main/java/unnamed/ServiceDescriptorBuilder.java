/*
 * Gathers methods in insertion order and rejects a null name or method at once, not at build time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects a service's methods for a {@link ServiceDescriptor}. */
public final class ServiceDescriptorBuilder {

    private final String name;
    private final List<MethodDescriptor> methods = new ArrayList<>();

    ServiceDescriptorBuilder(String name) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        this.name = name;
    }

    public void addMethod(MethodDescriptor method) {
        if (method == null) {
            throw new NullPointerException("method");
        }
        methods.add(method);
    }

    public ServiceDescriptor build() {
        // Each build copies the list, so later addMethod calls do not change descriptors already
        // built; duplicates are kept as added.
        return new ServiceDescriptor(name, new ArrayList<>(methods));
    }
}
