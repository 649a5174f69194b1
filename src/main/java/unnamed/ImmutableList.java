/*
 * A null-free random-access list that never changes. Every factory ends in construct, which checks
 * an array for nulls and keeps it, and in asImmutableList, which turns length zero into the shared
 * EMPTY. All reading methods here use only get and size, so iteration, search, subList, reverse,
 * equals and hashCode work for any subclass. Builder grows an array as elements are added and
 * trims a copy of it on build.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

/** A list whose elements and order never change; nulls are rejected. */
public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {

    /** Default capacity of a builder made without a size. */
    public static final int SIZE_HINT = 4;

    ImmutableList() {}

    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> of() {
        return (ImmutableList<E>) RegularImmutableList.EMPTY;
    }

    public static <E> ImmutableList<E> of(E e1) {
        return construct(e1);
    }

    public static <E> ImmutableList<E> of(E e1, E e2) {
        return construct(e1, e2);
    }

    public static <E> ImmutableList<E> of(E e1, E e2, E e3) {
        return construct(e1, e2, e3);
    }

    public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4) {
        return construct(e1, e2, e3, e4);
    }

    public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4, E e5) {
        return construct(e1, e2, e3, e4, e5);
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4, E e5, E e6, E... others) {
        // Six or more elements go through one array; e.g. eight elements give an array of 8, with
        // others in slots 6 and 7.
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
    public static <E> ImmutableList<E> copyOf(Iterable<? extends E> elements) {
        // Collections are copied through toArray; other iterables are copied one element at a time
        // by a builder.
        if (elements instanceof Collection) {
            return copyOf((Collection<? extends E>) elements);
        }
        return copyOf(elements.iterator());
    }

    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        // Already immutable, so the same instance is returned without a copy.
        if (elements instanceof ImmutableList) {
            return (ImmutableList<E>) elements;
        }
        // toArray gives a fresh array here, which construct can keep; a null element still throws.
        return construct(elements.toArray());
    }

    public static <E> ImmutableList<E> copyOf(Iterator<? extends E> elements) {
        Builder<E> builder = new Builder<>();
        while (elements.hasNext()) {
            builder.add(elements.next());
        }
        return builder.build();
    }

    public static <E> ImmutableList<E> copyOf(E[] elements) {
        // Cloned because construct keeps the array it gets, and the caller's own array could
        // change later.
        return construct(elements.clone());
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static <E> Builder<E> builderWithExpectedSize(int expectedSize) {
        CollectionChecks.checkNonnegative(expectedSize, "expectedSize");
        return new Builder<>(expectedSize);
    }

    /** Wraps an array the caller no longer touches, after checking it holds no null. */
    static <E> ImmutableList<E> construct(Object... elements) {
        // The message gives the first null's position, e.g. of("a", null) fails "at index 1".
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return asImmutableList(elements, elements.length);
    }

    @SuppressWarnings("unchecked")
    static <E> ImmutableList<E> asImmutableList(Object[] elements, int length) {
        // Every empty result is the single shared EMPTY instance.
        if (length == 0) {
            return of();
        }
        return new RegularImmutableList<>(elements, length);
    }

    /** Returns a list holding the same elements in reverse order. */
    public ImmutableList<E> reverse() {
        int size = size();
        // An empty or single-element list is its own reverse.
        if (size <= 1) {
            return this;
        }
        Object[] reversed = new Object[size];
        for (int i = 0; i < size; i++) {
            reversed[i] = get(size - 1 - i);
        }
        return asImmutableList(reversed, size);
    }

    @Override
    public final ImmutableList<E> asList() {
        return this;
    }

    @Override
    public Iterator<E> iterator() {
        return listIterator();
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        // index == size is allowed; it gives an iterator past the end whose hasNext is false.
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("index (" + index + ") must not be greater than size (" + size() + ")");
        }
        return new ListIterator<E>() {
            // The index next returns; previous decrements first, so next followed by previous
            // returns the same element.
            private int position = index;

            @Override
            public boolean hasNext() {
                return position < size();
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get(position++);
            }

            @Override
            public boolean hasPrevious() {
                return position > 0;
            }

            @Override
            public E previous() {
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                return get(--position);
            }

            @Override
            public int nextIndex() {
                return position;
            }

            @Override
            public int previousIndex() {
                return position - 1;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(E e) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(E e) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public int indexOf(Object object) {
        // No element is ever null, so a null search returns -1 at once instead of calling equals
        // on null.
        if (object == null) {
            return -1;
        }
        for (int i = 0, n = size(); i < n; i++) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        // Copies the range rather than giving a view: subList(1, 3) of [a, b, c, d] is a new list
        // [b, c], and equal indices give EMPTY.
        if (fromIndex < 0 || toIndex > size() || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("fromIndex " + fromIndex + ", toIndex " + toIndex + ", size " + size());
        }
        Object[] part = new Object[toIndex - fromIndex];
        for (int i = fromIndex; i < toIndex; i++) {
            part[i - fromIndex] = get(i);
        }
        return asImmutableList(part, part.length);
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void replaceAll(UnaryOperator<E> operator) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void sort(java.util.Comparator<? super E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any List with equal elements in the same order counts as equal, so an ArrayList can
        // equal this list.
        if (!(object instanceof List)) {
            return false;
        }
        List<?> other = (List<?>) object;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        Iterator<?> it = other.iterator();
        for (int i = 0; i < size; i++) {
            // get(i) is never null, so equals is called on it; a null element in the other list
            // just compares unequal.
            if (!get(i).equals(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same formula as List.hashCode, so equal lists of other types hash alike; e.g.
        // [x] gives 31 + x.hashCode().
        int hash = 1;
        for (int i = 0, n = size(); i < n; i++) {
            hash = 31 * hash + get(i).hashCode();
        }
        return hash;
    }

    /** Collects elements in order and builds an immutable list of them. */
    public static final class Builder<E> {
        /**
         * Only the first size slots hold elements; the rest is spare capacity.
         */
        Object[] contents;
        int size;

        public Builder() {
            this(SIZE_HINT);
        }

        public Builder(int capacity) {
            contents = new Object[capacity];
        }

        public Builder<E> add(E element) {
            if (element == null) {
                // The message gives the position the null would have taken.
                throw new NullPointerException("at index " + size);
            }
            if (size == contents.length) {
                // Grows by about half plus one, at least 4: capacity 4 becomes 7, then 11, then
                // 17, and a capacity of 0 becomes 4.
                contents = Arrays.copyOf(contents, Math.max(4, size + (size >> 1) + 1));
            }
            contents[size++] = element;
            return this;
        }

        @SafeVarargs
        public final Builder<E> add(E... elements) {
            for (E element : elements) {
                add(element);
            }
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> elements) {
            for (E element : elements) {
                add(element);
            }
            return this;
        }

        public ImmutableList<E> build() {
            // A trimmed copy, so later adds to this builder never reach a list already built.
            return asImmutableList(Arrays.copyOf(contents, size), size);
        }
    }
}
