/*
 * Makes sets that cannot change from fixed arguments, arrays, collections, iterables or a builder,
 * and every path ends in construct. construct rejects nulls, keeps the first copy of each repeated
 * element and hands the result to RegularImmutableSet. An empty input always gives the one shared
 * EMPTY instance. equals and hashCode follow the Set contract, so one of these sets equals any
 * other Set that holds the same elements.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** A set whose elements never change; iteration follows the order the elements were first given. */
public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {

    ImmutableSet() {}

    @SuppressWarnings("unchecked")
    public static <E> ImmutableSet<E> of() {
        // Every empty set is this one shared instance; the unchecked cast is harmless because the
        // set holds no elements.
        return (ImmutableSet<E>) RegularImmutableSet.EMPTY;
    }

    public static <E> ImmutableSet<E> of(E e1) {
        return construct(e1);
    }

    public static <E> ImmutableSet<E> of(E e1, E e2) {
        return construct(e1, e2);
    }

    public static <E> ImmutableSet<E> of(E e1, E e2, E e3) {
        return construct(e1, e2, e3);
    }

    @SafeVarargs
    public static <E> ImmutableSet<E> of(E e1, E e2, E e3, E e4, E e5, E e6, E... others) {
        // Six fixed slots plus the rest: of(a, b, c, d, e, f, g) gives a seven-slot array with g
        // copied to index 6.
        Object[] all = new Object[6 + others.length];
        all[0] = e1;
        all[1] = e2;
        all[2] = e3;
        all[3] = e4;
        all[4] = e5;
        all[5] = e6;
        System.arraycopy(others, 0, all, 6, others.length);
        return construct(all);
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableSet<E> copyOf(Collection<? extends E> elements) {
        // An immutable set is returned as it is, not copied, since its contents cannot change.
        if (elements instanceof ImmutableSet) {
            return (ImmutableSet<E>) elements;
        }
        return construct(elements.toArray());
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableSet<E> copyOf(Iterable<? extends E> elements) {
        // A Collection goes through its own copyOf, so an immutable set is reused and toArray
        // takes the snapshot.
        if (elements instanceof Collection) {
            return copyOf((Collection<? extends E>) elements);
        }
        // Any other iterable is walked once through a builder, which rejects nulls as they arrive.
        Builder<E> builder = new Builder<>();
        for (E element : elements) {
            builder.add(element);
        }
        return builder.build();
    }

    public static <E> ImmutableSet<E> copyOf(E[] elements) {
        return construct((Object[]) elements);
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    /** Drops repeats and checks for nulls; the array itself is not kept. */
    @SuppressWarnings("unchecked")
    static <E> ImmutableSet<E> construct(Object... elements) {
        // Zero elements give the shared empty set rather than a new object.
        if (elements.length == 0) {
            return of();
        }
        // A linked hash set drops repeats by equals and keeps the order in which each element
        // first appeared: (a, b, a) becomes [a, b].
        LinkedHashSet<E> unique = new LinkedHashSet<>();
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] == null) {
                // The index is the element's position in the given array, so of(a, null) fails
                // with "at index 1".
                throw new NullPointerException("at index " + i);
            }
            unique.add((E) elements[i]);
        }
        return new RegularImmutableSet<>(unique);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any kind of Set can be equal to this one; a List with the same elements is not.
        if (!(object instanceof Set)) {
            return false;
        }
        Set<?> other = (Set<?>) object;
        // Equal sizes plus containment in one direction are enough, since a set holds no repeats.
        return size() == other.size() && containsAll(other);
    }

    @Override
    public int hashCode() {
        // The sum of the element hashes, as the Set contract requires, so element order has no
        // effect; the sum may overflow and wrap.
        int hash = 0;
        for (E element : this) {
            hash += element.hashCode();
        }
        return hash;
    }

    /** Collects elements, dropping repeats, and builds an immutable set of them. */
    public static final class Builder<E> {
        /**
         * Starts with room for four and doubles when full (4, 8, 16); repeats are kept here and
         * only dropped in build.
         */
        private Object[] contents = new Object[4];
        private int size;

        public Builder() {}

        public Builder<E> add(E element) {
            if (element == null) {
                // The index counts every element added so far, repeats included.
                throw new NullPointerException("at index " + size);
            }
            if (size == contents.length) {
                contents = Arrays.copyOf(contents, size * 2);
            }
            contents[size++] = element;
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> elements) {
            for (E element : elements) {
                add(element);
            }
            return this;
        }

        public Builder<E> addAll(Iterator<? extends E> elements) {
            while (elements.hasNext()) {
                add(elements.next());
            }
            return this;
        }

        public ImmutableSet<E> build() {
            // Trims the array to the added count before construct drops repeats; the builder's own
            // array is not handed over, so adding can go on after build.
            return construct(Arrays.copyOf(contents, size));
        }
    }
}
