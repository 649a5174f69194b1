/*
 * Wraps a source iterator and buffers at most one element: peek pulls the next source element into
 * peekedValue and sets peeked, and next returns that buffered element before reading the source
 * again.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator that can show its next element without moving past it. */
public final class PeekingIter<E> implements Iterator<E> {
    public final Iterator<? extends E> source;
    public boolean peeked;
    public E peekedValue;

    public PeekingIter(Iterator<? extends E> source) {
        if (source == null) {
            throw new NullPointerException();
        }
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        // A buffered element counts even after the source is exhausted.
        return peeked || source.hasNext();
    }

    @Override
    public E next() {
        if (!peeked) {
            return source.next();
        }
        E result = peekedValue;
        peeked = false;
        // Cleared so the iterator keeps no reference to an element it has already returned.
        peekedValue = null;
        return result;
    }

    /** Returns the next element without moving past it. */
    public E peek() {
        if (!peeked) {
            if (!source.hasNext()) {
                throw new NoSuchElementException();
            }
            peekedValue = source.next();
            peeked = true;
        }
        return peekedValue;
    }

    @Override
    public void remove() {
        // After a peek the source has already moved past the element next would return, so
        // removing through it would drop a different element.
        if (peeked) {
            throw new IllegalStateException("Can't remove after you've peeked at next");
        }
        source.remove();
    }
}
