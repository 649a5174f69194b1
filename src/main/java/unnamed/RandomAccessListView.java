/*
 * Adds only the RandomAccess marker to ListView, so callers may choose index-based loops over it.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** The reversed view of a list that allows fast access by index. */
public final class RandomAccessListView<E> extends ListView<E> implements RandomAccess {

    public RandomAccessListView(List<E> source) {
        super(source);
    }
}
