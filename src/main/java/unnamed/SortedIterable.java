package unnamed;

import java.util.Comparator;

/** An iterable whose elements come out in the order of its comparator. */
public interface SortedIterable<T> extends Iterable<T> {
    /** The comparator that orders the elements. */
    Comparator<? super T> comparator();
}
