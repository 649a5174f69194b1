/*
 * Describes one node of the component graph: its name, the interface keys it provides, the
 * dependencies it needs, and a factory, or for type 1 a ready value stored in the same field. Both
 * sets are copied and wrapped at construction, so a definition never changes afterwards.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A component of the app's component graph: the interfaces it provides and what it depends on. */
public final class ComponentDefinition {

    public final String name;
    public final Set<InterfaceKey> providedInterfaces;
    public final Set<DependencySpec> dependencies;
    /** 0 for a component made by a factory, 1 for a value handed in ready-made. */
    public final int type;
    public final Object factory;

    public ComponentDefinition(String name, Set<InterfaceKey> providedInterfaces, Set<DependencySpec> dependencies,
            int type, Object factory) {
        this.name = name;
        // Copying first means later changes to the caller's set never show here; a null set throws
        // NullPointerException from the HashSet constructor.
        this.providedInterfaces = Collections.unmodifiableSet(new HashSet<>(providedInterfaces));
        this.dependencies = Collections.unmodifiableSet(new HashSet<>(dependencies));
        this.type = type;
        this.factory = factory;
    }

    public boolean isValueComponent() {
        // Any type other than 1, not only 0, reads as a factory-made component.
        return type == 1;
    }

    @Override
    public String toString() {
        // The name is left out, so two definitions that differ only by name print the same.
        return "Component<" + providedInterfaces + ">{" + type + ", deps=" + dependencies + "}";
    }
}
