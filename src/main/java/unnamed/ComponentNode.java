/*
 * One vertex of the dependency graph, holding its definition and two edge sets. Callers must add a
 * link to both nodes' sets, because nothing here keeps dependencies and dependents in step.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * A component in the graph of direct-injection dependencies: the components it depends on and
 * those that depend on it. A node no other node depends on is a root.
 */
public final class ComponentNode {
    public final ComponentDefinition component;
    /**
     * ComponentNode does not override equals, so these sets hold nodes by identity.
     */
    public final Set<ComponentNode> dependencies = new HashSet<>();
    public final Set<ComponentNode> dependents = new HashSet<>();

    public ComponentNode(ComponentDefinition component) {
        this.component = component;
    }

    public boolean isRoot() {
        // A newly built node has no dependents, so it counts as a root until something links to
        // it.
        return dependents.isEmpty();
    }
}
