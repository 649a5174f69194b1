/*
 * Read-only set over a LinkedHashSet. Iteration follows insertion order, and the iterator can't
 * remove elements.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** The hash-backed immutable set; every immutable set is one of these. */
public final class RegularImmutableSet<E> extends ImmutableSet<E> {
    /** The shared empty set. */
    public static final ImmutableSet<Object> EMPTY = new RegularImmutableSet<>(new LinkedHashSet<>());

    private final Set<E> elements;

    RegularImmutableSet(LinkedHashSet<E> elements) {
        // The set is wrapped without copying, so the caller must not change it afterwards.
        this.elements = Collections.unmodifiableSet(elements);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public boolean isEmpty() {
        return elements.isEmpty();
    }

    @Override
    public boolean contains(Object object) {
        // A null lookup returns false directly instead of reaching the set.
        return object != null && elements.contains(object);
    }

    @Override
    public Iterator<E> iterator() {
        return elements.iterator();
    }

    @Override
    public int hashCode() {
        // This uses the wrapped set's hash, the sum of its element hashes, as the Set contract
        // asks.
        return elements.hashCode();
    }
}
