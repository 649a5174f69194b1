/*
 * An insertion-ordered map whose put, putAll, remove and clear check isMutable before changing
 * anything. makeImmutable freezes it in one direction, and mutableCopy is the way back to a
 * changeable map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The value of a map field: an ordered map that can be frozen. */
public final class MapFieldLite<K, V> extends LinkedHashMap<K, V> {
    /**
     * A single shared empty map, frozen in the static block, so any put on it throws
     * UnsupportedOperationException.
     */
    public static final MapFieldLite EMPTY_MAP_FIELD = new MapFieldLite();

    static {
        EMPTY_MAP_FIELD.makeImmutable();
    }

    public boolean isMutable = true;

    private MapFieldLite() {
    }

    private MapFieldLite(Map<K, V> values) {
        super(values);
    }

    public void makeImmutable() {
        isMutable = false;
    }

    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    public MapFieldLite<K, V> mutableCopy() {
        // Both branches return a new mutable map, even when this one is frozen; an empty source
        // uses the no-argument constructor.
        return isEmpty() ? new MapFieldLite<>() : new MapFieldLite<>(this);
    }

    @Override
    public V put(K key, V value) {
        ensureMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> values) {
        ensureMutable();
        super.putAll(values);
    }

    @Override
    public V remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }
}
