/*
 * An interface for repeated fields that start changeable and can be frozen one way; a frozen list
 * is extended by taking a changeable copy, not by changing it.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** A repeated message field: a list that can be frozen once its message is built. */
public interface ProtoList<E> extends List<E>, RandomAccess {
    /** Whether the list may still be changed. */
    boolean isModifiable();

    /** Same as {@link #isModifiable()}. */
    default boolean isMutable() {
        return isModifiable();
    }

    /** Freezes the list; later changes throw UnsupportedOperationException. */
    void makeImmutable();

    /** Returns a changeable copy with room for at least the given number of elements. */
    ProtoList<E> mutableCopyWithCapacity(int capacity);
}
