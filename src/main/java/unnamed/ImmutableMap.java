/*
 * A map that never changes, made through Builder. Builder collects entries in a LinkedHashMap, so
 * keys keep the order in which they were first put; it rejects null keys and values, and build
 * hands a fresh copy to RegularImmutableMap. copyOf returns a map that is already immutable as it
 * is, and copies any other map through a builder. Mutators are final and throw; reading goes
 * through AbstractMap over the subclass's entry set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map whose entries never change; iteration follows the order the keys were first given. */
public abstract class ImmutableMap<K, V> extends AbstractMap<K, V> {

    ImmutableMap() {}

    @SuppressWarnings("unchecked")
    public static <K, V> ImmutableMap<K, V> of() {
        // Every empty map is the single shared EMPTY instance.
        return (ImmutableMap<K, V>) RegularImmutableMap.EMPTY;
    }

    @SuppressWarnings("unchecked")
    public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        if (map instanceof ImmutableMap) {
            return (ImmutableMap<K, V>) map;
        }
        Builder<K, V> builder = new Builder<>();
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            // A null key or value in the source map throws from put.
            builder.put(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    @Override
    @Deprecated
    public final V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final V remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /** Collects entries; a key put again keeps its first position and takes the later value. */
    public static final class Builder<K, V> {
        private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();

        public Builder() {}

        public Builder<K, V> put(K key, V value) {
            if (key == null) {
                throw new NullPointerException("null key in entry: null=" + value);
            }
            if (value == null) {
                throw new NullPointerException("null value in entry: " + key + "=null");
            }
            // A repeated key takes the new value but keeps its first position: put(a,1), put(b,2),
            // put(a,3) iterates a=3, b=2.
            entries.put(key, value);
            return this;
        }

        public Builder<K, V> putAll(Map<? extends K, ? extends V> map) {
            for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public ImmutableMap<K, V> build() {
            if (entries.isEmpty()) {
                return of();
            }
            // Copied so later puts on this builder do not change maps already built.
            return new RegularImmutableMap<>(new LinkedHashMap<>(entries));
        }
    }
}
