/*
 * Immutable holder of one untyped node reference, which may be null.
 */
package unnamed;

/** The link from a dependency to the node of its parent. */
public final class ParentLink {
    public final Object node;

    public ParentLink(Object node) {
        this.node = node;
    }
}
