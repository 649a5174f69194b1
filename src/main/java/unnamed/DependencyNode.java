/*
 * An immutable pair of untyped Object references, a context and a callback target, both set once
 * in the constructor.
 */
package unnamed;

/** A node of a manager's dependencies: the context it runs in and the target of its callbacks. */
public final class DependencyNode {

    public final Object context;
    public final Object callbackTarget;

    public DependencyNode(Object context, Object callbackTarget) {
        this.context = context;
        this.callbackTarget = callbackTarget;
    }
}
