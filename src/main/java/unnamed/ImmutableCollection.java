/*
 * Base of the immutable collections. It makes every single and bulk mutator final and throwing, so
 * subclasses only supply reading methods such as iterator and size. asList shows any subclass as
 * an ImmutableList, which overrides it to return itself.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.function.Predicate;

/** A collection whose contents never change after it is built; every mutator throws. */
public abstract class ImmutableCollection<E> extends AbstractCollection<E> {

    /**
     * A package-private constructor keeps subclasses inside this package.
     */
    ImmutableCollection() {}

    /** An iterator over the elements whose {@code remove} throws. */
    public java.util.Iterator<E> readOnlyIterator() {
        // The wrapper makes remove throw even when a subclass's own iterator would allow it.
        return java.util.Collections.unmodifiableCollection(this).iterator();
    }

    /** Returns a list holding the same elements in iteration order. */
    public ImmutableList<E> asList() {
        // An empty collection gives the shared empty list; otherwise copyOf copies through toArray
        // and rejects nulls.
        return isEmpty() ? ImmutableList.<E>of() : ImmutableList.copyOf(this);
    }

    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeIf(Predicate<? super E> filter) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
