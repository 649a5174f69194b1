/*
 * A string-keyed attribute map that never changes after construction. with returns a new instance,
 * so a shared value such as EMPTY is left untouched.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Named values attached to a transport. Immutable. */
public final class TransportAttributes {

    public static final TransportAttributes EMPTY = new TransportAttributes(Collections.emptyMap());

    private final Map<String, Object> values;

    private TransportAttributes(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String key) {
        // Returns null both for a missing key and for a key stored with a null value, since
        // HashMap accepts both.
        return values.get(key);
    }

    public TransportAttributes with(String key, Object value) {
        // Each call copies the whole map, so adding n keys one at a time costs O(n²). An existing
        // key is overwritten only in the copy.
        Map<String, Object> copy = new HashMap<>(values);
        copy.put(key, value);
        return new TransportAttributes(Collections.unmodifiableMap(copy));
    }
}
