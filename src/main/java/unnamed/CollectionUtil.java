/*
 * Reads the last element at index size minus one, so a three-element list gives index 2. An empty
 * list raises NoSuchElementException instead of an index error.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/** List helpers. */
final class CollectionUtil {
    private CollectionUtil() {
    }

    /** Returns the last element; the list must not be empty. */
    static Object getLast(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }
}
