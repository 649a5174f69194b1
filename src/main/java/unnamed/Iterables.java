package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/** Helpers on any iterable. */
public final class Iterables {

    private Iterables() {}

    /** Whether any element equals the given object (null matches a null element). */
    public static boolean contains(Iterable<?> iterable, Object element) {
        // Collections answer membership with their own contains, which can be faster than scanning
        // every element.
        if (iterable instanceof Collection) {
            try {
                return ((Collection<?>) iterable).contains(element);
            } catch (ClassCastException | NullPointerException e) {
                return false;
            }
        }
        for (Object candidate : iterable) {
            if (Objects.equals(candidate, element)) {
                return true;
            }
        }
        return false;
    }

    /** Returns the single element; throws if there are none or more than one. */
    public static <T> T getOnlyElement(Iterable<T> iterable) {
        Iterator<T> iterator = iterable.iterator();
        // An empty iterable fails here with NoSuchElementException, not IllegalArgumentException.
        T first = iterator.next();
        if (!iterator.hasNext()) {
            return first;
        }
        StringBuilder sb = new StringBuilder().append("expected one element but was: <").append(first);
        // The message lists at most five elements: for a, b, c, d, e, f it reads "<a, b, c, d, e,
        // ...>".
        for (int i = 0; i < 4 && iterator.hasNext(); i++) {
            sb.append(", ").append(iterator.next());
        }
        if (iterator.hasNext()) {
            sb.append(", ...");
        }
        sb.append('>');
        throw new IllegalArgumentException(sb.toString());
    }
}
