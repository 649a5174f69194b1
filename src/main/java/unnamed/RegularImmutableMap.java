/*
 * Read-only map over a LinkedHashMap, so iteration follows insertion order. size is taken once at
 * construction, and null keys are answered without a lookup.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The hash-backed immutable map; every immutable map is one of these. */
public final class RegularImmutableMap<K, V> extends ImmutableMap<K, V> {
    /** The shared empty map. */
    public static final ImmutableMap<Object, Object> EMPTY = new RegularImmutableMap<>(new LinkedHashMap<>());

    private final Map<K, V> entries;
    /** Number of entries. */
    public final int size;

    RegularImmutableMap(LinkedHashMap<K, V> entries) {
        // The map is wrapped, not copied, so the caller must not change it afterwards or size
        // would stop matching the contents.
        this.entries = Collections.unmodifiableMap(entries);
        this.size = entries.size();
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public V get(Object key) {
        // A null key gets null here, and false from containsKey, without touching the map.
        return key == null ? null : entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return key != null && entries.containsKey(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
