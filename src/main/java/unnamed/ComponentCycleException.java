/*
 * Builds its message from the list's string form at construction and keeps that same list, not a
 * copy, in componentsInCycle.
 */
package unnamed;

import java.util.List;

/** The components' dependencies form a cycle; the exception names the components in it. */
public final class ComponentCycleException extends RuntimeException {

    public final List componentsInCycle;

    public ComponentCycleException(List componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
        this.componentsInCycle = componentsInCycle;
    }
}
