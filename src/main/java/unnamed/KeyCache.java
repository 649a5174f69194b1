package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.AbstractSet;
import java.util.Iterator;

/** A thread-safe set of keys already seen. */
final class KeyCache extends AbstractSet {
    private final Set keys = Collections.synchronizedSet(new HashSet());

    KeyCache() {
    }

    /** Adds the key; returns false if it was seen before. */
    @Override
    public boolean add(Object key) {
        // The result tells a first sighting (true) from a duplicate (false) in one atomic step.
        return keys.add(key);
    }

    @Override
    public boolean contains(Object key) {
        return keys.contains(key);
    }

    @Override
    public Iterator iterator() {
        return keys.iterator();
    }

    @Override
    public int size() {
        return keys.size();
    }
}
